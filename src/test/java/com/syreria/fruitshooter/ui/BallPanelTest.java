package com.syreria.fruitshooter.ui;

import static org.junit.Assert.*;

import com.syreria.fruitshooter.GameDriver;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The panel's grid rules and the shooter's choice of fruit, at the 480x800 design size. */
@RunWith(RobolectricTestRunner.class)
public class BallPanelTest {
	static final int[][] LEVEL = { { 0, 0, 0, 1, 1, 0, 0, 0 }, { 0, 3, 2, 0, 0, 0, 0, 0 } };

	@Before
	public void loadAssets() {
		new GameDriver().untilScreen(MenuScreen.class);
	}

	/** As in the game, the panel sits in a group, where its score labels go. */
	BallPanel panel(int[][] data) {
		BallPanel panel = new BallPanel(data);
		new com.badlogic.gdx.scenes.scene2d.Group().addActor(panel);
		return panel;
	}

	Ball ball(int type, float x, float y) {
		Ball b = new Ball(type);
		b.width = b.height = 53;
		b.originX = b.originY = 26.5f;
		b.x = x;
		b.y = y;
		return b;
	}

	/** Flies a ball straight up from below the given x until it lands. */
	int shoot(BallPanel panel, int type, float x) {
		Ball b = ball(type, x, 66);
		b.beShooted(0);
		panel.setShootingBall(b);
		for (int i = 0; i < 100; i++) {
			int result = panel.checkBall(0.016f);
			if (result >= 0) return result;
		}
		throw new AssertionError("never landed");
	}

	@Test
	public void aBallSnapsToTheNearestFreeCell() {
		BallPanel panel = panel(LEVEL);
		BallPanel.Position free = panel.getBallPosition(ball(2, 62, 620));
		assertEquals(2, free.row);
		assertEquals(1, free.col);
		// (0,3) and (0,4) are taken, so the ball moves left to (0,2).
		BallPanel.Position shifted = panel.getBallPosition(ball(2, 170, 710));
		assertEquals(0, shifted.row);
		assertEquals(2, shifted.col);
	}

	@Test
	public void threeOfAKindPopAndWhatHangsFreeFalls() {
		BallPanel panel = panel(LEVEL);
		assertEquals(4, panel.getBallCount());
		// Straight up under (1,3): it lands touching both 1s.
		assertEquals(1, shoot(panel, 1, 8 + 27 + 3 * 54));
		assertEquals(0, panel.getBallCount());
		// Five points times the type: three 1s pop, the 2 and the 3 fall.
		assertEquals(15 + 10 + 15, panel.getScore());
		assertTrue(panel.checkRemoveBalls(.01f) > 0);
		int falling = 1;
		for (int i = 0; i < 200 && falling > 0; i++) falling = panel.checkRemoveBalls(.01f);
		assertEquals(0, falling);
	}

	@Test
	public void twoOfAKindStayAndTheTypesAreCountedAgain() {
		BallPanel panel = panel(LEVEL);
		panel.getCurNumOfTypes().clear();
		assertEquals(0, shoot(panel, 2, 8 + 27 + 3 * 54));
		assertEquals(5, panel.getBallCount());
		assertEquals(0, panel.getScore());
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3)), panel.getCurNumOfTypes());
	}

	@Test
	public void theLowestRowFollowsTheBallsAndThePanel() {
		BallPanel panel = panel(LEVEL);
		assertEquals(800 - 32 - 2 * 47, panel.getLowestRowY(), 0.01);
		panel.y = -10;
		assertEquals(800 - 32 - 2 * 47 - 10, panel.getLowestRowY(), 0.01);
		assertEquals(800 - 32, panel(new int[0][8]).getLowestRowY(), 0.01);
	}

	@Test
	public void randomFruitAddsALevelTypeWhenFewAreLeft() {
		ShootMan man = new ShootMan();
		List<Integer> init = Arrays.asList(1, 2, 3);
		Set<Integer> two = new HashSet<Integer>(Arrays.asList(1, 2));
		assertTrue(init.contains(man.getRandomFruit(init, two, 2)));
		assertEquals(3, two.size());

		Set<Integer> oneOfMany = new HashSet<Integer>(Arrays.asList(2));
		man.getRandomFruit(init, oneOfMany, 4);
		assertEquals(2, oneOfMany.size());

		Set<Integer> oneOfFew = new HashSet<Integer>(Arrays.asList(2));
		assertEquals(2, man.getRandomFruit(init, oneOfFew, 3));
		assertEquals(1, oneOfFew.size());

		Set<Integer> three = new HashSet<Integer>(init);
		for (int i = 0; i < 20; i++) assertTrue(three.contains(man.getRandomFruit(init, three, 9)));
		assertEquals(3, three.size());
	}
}
