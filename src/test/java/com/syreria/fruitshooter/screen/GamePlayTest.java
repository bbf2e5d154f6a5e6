/*
 * Plays challenge levels through real touches and Back on MainActivity, checking how a level
 * starts, is won, lost, paused and resumed, and what progress ResourceHolder keeps afterwards.
 * Each test starts on the settled menu with MathUtils.random seeded to 5, so fruit draws repeat
 * from run to run, and with a SoundManager that records sound names instead of playing them. The
 * helpers find buttons under whichever root is showing, shoot at an angle, and wait on frames
 * until the shooter is ready again or a popup appears.
 */
package com.syreria.fruitshooter.screen;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.asset.FrameworkAsset;
import com.draderix.game.base.ui.TextView;
import com.syreria.fruitshooter.GameDriver;
import com.syreria.fruitshooter.popup.ContinueConfirmPopup;
import com.syreria.fruitshooter.popup.GameFinishPopup;
import com.syreria.fruitshooter.popup.GameOverPopup;
import com.syreria.fruitshooter.popup.LevelFinishPopup;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.res.SoundManager;
import com.syreria.fruitshooter.ui.Ball;
import com.syreria.fruitshooter.ui.ShootMan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Playing levels, driven through MainActivity with touches and Back. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	GameDriver d;
	final List<String> sounds = new ArrayList<String>();

	@Before
	public void launchToMenu() {
		d = new GameDriver();
		d.untilScreen(MenuScreen.class);
		// One more second lets the menu buttons finish sliding in.
		GameDriver.frames(1000);
		MathUtils.random = new Random(5);
		res().sound = new SoundManager() {
			public void playSound(String sound) {
				// The hurry sound goes with the line's own colour, not the red.
				sounds.add(sound.equals("hurry") ? "hurry " + game().limitline.color : sound);
			}
		};
	}

	ResourceHolder res() {
		return ResourceHolder.get();
	}

	ChallengeGameScreen game() {
		return (ChallengeGameScreen) d.screen();
	}

	void tapButton(String name) {
		// While a popup is up its own root holds the buttons; otherwise the current screen's root
		// does.
		Group root = d.popup() != null ? GameDriver.get(d.popup(), com.draderix.game.base.StageScreen.class, "root") : d.root();
		d.tap(GameDriver.find(root, name));
		GameDriver.frames(500);
	}

	void startLevelFromMenu() {
		tapButton("play");
		d.untilScreen(ChallengeGameScreen.class);
	}

	/** Shoots at the given angle (degrees, 90 is straight up) and waits until the ball has landed. */
	void shoot(float degrees) {
		ShootMan man = game().shootMan;
		Vector2 c = man.getCenter();
		// Taps 300 pixels from the shooter's centre along the angle; at 115 degrees that is about
		// 127 pixels left and 272 up.
		d.tap(c.x + 300 * MathUtils.cosDeg(degrees), c.y + 300 * MathUtils.sinDeg(degrees));
		// Waits in 16 ms frames, at most 200 of them (3.2 s), until the shooter can fire again or
		// a popup shows.
		for (int i = 0; i < 200 && !game().canShoot && d.popup() == null; i++) GameDriver.frames(16);
	}

	int loadedType() {
		return GameDriver.<Ball>get(game().shootMan, ShootMan.class, "curBall").getType();
	}

	/**
	 * Every level hangs from a pair of 1s in row 0: a 1 shot straight up pops them and the rest
	 * falls; other fruit goes off the left wall, clear of that path.
	 */
	void winLevel() {
		// At most 30 shots, stopping as soon as a popup appears.
		for (int shot = 0; shot < 30 && d.popup() == null; shot++) {
			shoot(loadedType() == 1 ? 90 : 115);
			GameDriver.frames(100);
		}
		// Then up to 3.2 s more for the result popup to show.
		for (int i = 0; i < 200 && d.popup() == null; i++) GameDriver.frames(16);
	}

	@Test
	public void playWithoutSavedLevelStartsLevelOne() {
		startLevelFromMenu();
		// Level index 0 is labelled "Level: 1", and comeFrom 1 marks a start from the menu.
		assertEquals(0, game().level);
		assertEquals("Level: 1", game().lblLevel.getText().toString());
		assertEquals(1, game().comeFrom);
	}

	@Test
	public void savedLevelAsksToContinueOrStartANewGame() {
		// A saved level of 2 makes play ask before starting.
		res().localData.putInt("ChallengeLevel", 2);
		res().challengeScores[0] = 40;
		res().saveScores();
		tapButton("play");
		assertTrue(d.popup() instanceof ContinueConfirmPopup);
		// Back closes the prompt and stays on the menu.
		d.back();
		GameDriver.frames(500);
		assertNull(d.popup());
		assertTrue(d.screen() instanceof MenuScreen);

		tapButton("play");
		tapButton("continue");
		d.untilScreen(ChallengeGameScreen.class);
		assertEquals(2, game().level);

		// Back from the game returns to the menu; another second lets its buttons settle.
		d.back();
		d.untilScreen(MenuScreen.class);
		GameDriver.frames(1000);
		tapButton("play");
		// A new game starts at level 0 and clears both the saved level and the first score.
		tapButton("newgame");
		d.untilScreen(ChallengeGameScreen.class);
		assertEquals(0, game().level);
		assertEquals(0, res().localData.getInt("ChallengeLevel", -1));
		assertEquals(0, res().challengeScores[0]);
	}

	@Test
	public void levelSelectOpensUnlockedLevelsOnly() {
		// Set before the level screen is built, so tile 0 shows it.
		res().challengeScores[0] = 35;
		tapButton("level");
		d.untilScreen(LevelScreen.class);
		Group tile1 = (Group) GameDriver.find(d.root(), "Level_1");
		assertNotNull(GameDriver.find(d.root(), "Level_2"));
		// Child 1 of tile 0 is a label with its score, while child 1 of tile 1, still locked, is
		// an image.
		assertEquals("35", ((com.badlogic.gdx.scenes.scene2d.ui.Label) GameDriver.<List<Actor>>get(
				GameDriver.find(d.root(), "Level_0"), Group.class, "children").get(1)).getText().toString());
		assertTrue(GameDriver.<List<Actor>>get(tile1, Group.class, "children").get(1) instanceof com.draderix.game.base.ui.CustomImage);
		// Tapping locked level 1 leaves the level screen in place.
		d.tap(tile1);
		GameDriver.frames(800);
		assertTrue(d.screen() instanceof LevelScreen);

		d.tap(GameDriver.find(d.root(), "Level_0"));
		d.untilScreen(ChallengeGameScreen.class);
		assertEquals(0, game().level);
		// comeFrom 2 marks a start from level select, and Back returns there before a second Back
		// reaches the menu.
		assertEquals(2, game().comeFrom);
		d.back();
		d.untilScreen(LevelScreen.class);
		d.back();
		d.untilScreen(MenuScreen.class);
	}

	@Test
	public void aLevelIsWonByPoppingItsFruit() {
		startLevelFromMenu();
		winLevel();
		assertTrue(d.popup() instanceof LevelFinishPopup);
		assertEquals(0, game().ballPanel.getBallCount());
		assertTrue(game().ballPanel.getScore() > 0);
		assertEquals("Score: " + game().ballPanel.getScore(), game().lblScore.getText().toString());
		assertTrue(sounds.contains("shot"));
		assertTrue(sounds.contains("collect"));
		assertTrue(sounds.contains("win"));

		// The win stores the score, unlocks level 1 and saves 1 as the level to continue from.
		assertEquals(game().ballPanel.getScore(), res().challengeScores[0]);
		assertEquals(1, res().challengeLevelUnlocked[1]);
		assertEquals(1, res().localData.getInt("ChallengeLevel", 0));
		// Next starts level index 1 without leaving the game screen.
		tapButton("next");
		assertNull(d.popup());
		assertEquals(1, game().level);
		assertEquals("Level: 2", game().lblLevel.getText().toString());
	}

	@Test
	public void scoreLabelsRiseAndFadeAsBallsFall() {
		startLevelFromMenu();
		// Other fruit is sent off to the left until a type 1 is loaded, and that one is fired
		// straight up.
		for (int shot = 0; shot < 30 && loadedType() != 1; shot++) shoot(115);
		shoot(90);
		boolean label = false;
		// Within about a second a "+" score label must be on the stage with its alpha already
		// below 1.
		for (int i = 0; i < 60 && !label; i++) {
			GameDriver.frames(16);
			for (Actor a : GameDriver.<List<Actor>>get(d.root(), Group.class, "children"))
				label |= a instanceof TextView && ((TextView) a).getText().startsWith("+") && a.color.a < 1;
		}
		assertTrue(label);
	}

	@Test
	public void reachingTheLineIsGameOverAndReplayRestarts() {
		startLevelFromMenu();
		Actor line = game().limitline;
		boolean flashed = false;
		// A touch near the bottom starts the level without a shot, so the panel just keeps
		// dropping.
		d.tap(240, 10);
		// Samples every 100 ms, for up to 300 s, until game over.
		for (int i = 0; i < 3000 && d.popup() == null; i++) {
			GameDriver.frames(100);
			flashed |= line.color.equals(Color.RED);
		}
		assertTrue(flashed);
		// Hurry was played while the line was white and never while it was red.
		assertTrue(sounds.contains("hurry " + Color.WHITE));
		assertFalse(sounds.contains("hurry " + Color.RED));
		assertTrue(d.popup() instanceof GameOverPopup);
		assertTrue(sounds.contains("gameover"));
		// The lowest row has reached the line.
		assertTrue(game().ballPanel.getLowestRowY() <= game().limitline.y);

		// Replay restarts level 0 with the panel back at y 0, state 0 and the line white again.
		tapButton("replay");
		assertNull(d.popup());
		assertEquals(0, game().level);
		assertEquals(0, game().ballPanel.y, 0);
		assertEquals(0, game().state);
		assertEquals(Color.WHITE, line.color);

		// Losing again and pressing Back on the game-over popup returns to the menu with no popup
		// left.
		d.loseLevel();
		d.back();
		d.untilScreen(MenuScreen.class);
		assertNull(d.popup());
	}

	@Test
	public void winningTheLastLevelShowsTheFinishPopup() {
		// Saved level 2 is treated as the last, so winning it shows the finish popup and stores
		// the score at index 2.
		res().localData.putInt("ChallengeLevel", 2);
		tapButton("play");
		tapButton("continue");
		d.untilScreen(ChallengeGameScreen.class);
		winLevel();
		assertTrue(d.popup() instanceof GameFinishPopup);
		assertEquals(game().ballPanel.getScore(), res().challengeScores[2]);
		d.back();
		d.untilScreen(MenuScreen.class);
		assertNull(d.popup());
	}

	@Test
	public void progressSurvivesARestart() {
		startLevelFromMenu();
		winLevel();
		int score = res().challengeScores[0];
		// Destroying the activity and building a new driver clears the singletons, so everything
		// checked next is reloaded from storage.
		d.controller.pause().stop().destroy();

		d = new GameDriver();
		d.untilScreen(MenuScreen.class);
		assertEquals(score, res().challengeScores[0]);
		assertEquals(1, res().challengeLevelUnlocked[1]);
		// Only the level after the won one is unlocked.
		assertEquals(0, res().challengeLevelUnlocked[2]);
		GameDriver.frames(1000);
		tapButton("play");
		// The saved level 1 makes play ask to continue.
		assertTrue(d.popup() instanceof ContinueConfirmPopup);
	}

	@Test
	public void pauseFreezesTheGameAndResumeContinuesIt() {
		startLevelFromMenu();
		d.tap(240, 10);
		// After the start touch, 3.5 s of frames carry the panel below 0.
		GameDriver.frames(3500);
		float y = game().ballPanel.y;
		assertTrue(y < 0);
		d.controller.pause();
		// While paused, 10 s of frames leave the panel where it was; after resume it drops
		// further.
		GameDriver.frames(10000);
		assertEquals(y, game().ballPanel.y, 0);
		d.controller.resume();
		GameDriver.frames(3500);
		assertTrue(game().ballPanel.y < y);
	}

	@Test
	public void leavingTheAppReleasesTheFrameworkAssets() {
		BaseApplication app = d.app();
		FrameworkAsset framework = FrameworkAsset.get();
		com.badlogic.gdx.graphics.Texture logo = framework.compLogo;
		// Destroy disposes the framework textures but keeps the field, so the same Texture object
		// now reports handle 0.
		d.controller.pause().stop().destroy();
		assertSame(logo, framework.compLogo);
		assertEquals(0, logo.getTextureObjectHandle());
		try {
			// The asset manager has unloaded the atlas, so asking for it throws.
			app.assetManager.get("game/graphics/games.pack", TextureAtlas.class);
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
