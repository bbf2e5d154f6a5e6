/*
 * Parses the shipped challenge level file with libGDX Json and checks the rules the game relies
 * on: at least three levels, the first level's timer and top row, at most 12 rows per level, at
 * least three fruit types per level, and rejection of a bare numeric fallTimer.
 */
package com.syreria.fruitshooter.res;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChallengeLevelPackTest {
	@Test
	public void readsTheShippedLevels() throws Exception {
		InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("game/levels/challenge.json");
		// The \A delimiter makes Scanner return the whole stream as one token.
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		ChallengeLevelPack pack = new Json().fromJson(ChallengeLevelPack.class, text);
		assertTrue(pack.levels.size >= 3);
		assertEquals(3f, pack.levels.get(0).fallTimer, 0);
		// Rows are eight cells wide; a cell above 0 is a fruit type.
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1, 0, 0, 0 }, pack.levels.get(0).data[0]);
		for (ChallengeLevelPack.ChallengeLevel level : pack.levels) {
			assertTrue(level.data.length <= 12);
			Set<Integer> types = new HashSet<Integer>();
			for (int[] row : level.data)
				for (int cell : row)
					if (cell > 0) types.add(cell);
			// ShootMan.getRandomFruit needs a third type to add when two are left.
			assertTrue(types.size() >= 3);
		}
	}

	@Test
	public void aNumericFallTimerIsRejected() {
		try {
			// Json throws ClassCastException for the number 3 here, so level files must not write
			// fallTimer as a plain JSON number.
			new Json().fromJson(ChallengeLevelPack.class, "{\"levels\":[{\"fallTimer\":3,\"data\":[[1,2,3,0,0,0,0,0]]}]}");
			fail();
		} catch (ClassCastException expected) {
		}
	}
}
