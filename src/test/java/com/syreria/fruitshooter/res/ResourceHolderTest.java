/*
 * Checks how ResourceHolder saves progress to its localData as semicolon-joined strings and how
 * load restores it. The @Before launch to the menu leaves the holder loaded, and reload calls load
 * again on the app's asset manager.
 */
package com.syreria.fruitshooter.res;

import static org.junit.Assert.*;

import com.draderix.game.base.BaseApplication;
import com.syreria.fruitshooter.GameDriver;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceHolderTest {
	ResourceHolder res;

	@Before
	public void loadAssets() {
		new GameDriver().untilScreen(MenuScreen.class);
		res = ResourceHolder.get();
	}

	void reload() {
		res.load(BaseApplication.app.assetManager);
	}

	@Test
	public void scoresAreWrittenAndReadBack() {
		res.challengeScores = new int[] { 120, 0, 45 };
		res.saveScores();
		assertEquals("120;0;45", res.localData.getString("CHALLENGE_SCORES", ""));
		res.challengeScores = null;
		reload();
		assertArrayEquals(new int[] { 120, 0, 45 }, res.challengeScores);
	}

	@Test
	public void unlockedLevelsAreWrittenAndReadBackWithTheFirstAlwaysOpen() {
		assertArrayEquals(new int[] { 1, 0, 0 }, res.challengeLevelUnlocked);
		res.challengeLevelUnlocked = new int[] { 0, 1, 0 };
		res.saveUnlocked();
		reload();
		// Saved as {0,1,0} but reloaded as {1,1,0}: load forces the first level open.
		assertArrayEquals(new int[] { 1, 1, 0 }, res.challengeLevelUnlocked);

		// A stored list shorter than the level count, "1;1", leaves the missing third entry
		// locked.
		res.localData.putString("CHALLENGE_UNLOCK_LEVELS", "1;1");
		reload();
		assertArrayEquals(new int[] { 1, 1, 0 }, res.challengeLevelUnlocked);
	}

	@Test
	public void resetLocksAllButTheFirstLevelAndClearsScores() {
		res.challengeScores = new int[] { 5, 6, 7 };
		res.challengeLevelUnlocked = new int[] { 1, 1, 1 };
		res.resetLevels();
		reload();
		// resetLevels zeroes every score and keeps only level 0 unlocked.
		assertArrayEquals(new int[] { 0, 0, 0 }, res.challengeScores);
		assertArrayEquals(new int[] { 1, 0, 0 }, res.challengeLevelUnlocked);
	}
}
