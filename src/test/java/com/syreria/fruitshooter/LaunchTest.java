/*
 * Launches MainActivity through GameDriver and checks the first seconds of a run: the game view
 * fills a 480x800 window and holds focus, the render loop drives asset loading, the ad SDK's
 * service is started, the splash hands over through a transition to the menu, and the menu buttons
 * slide into place before Back finishes the activity.
 */
package com.syreria.fruitshooter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.draderix.game.base.screen.SplashScreen;
import com.draderix.game.base.screen.TransitionScreen;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, splash, menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsTheFullScreenGameViewAndRunsTheLoop() {
		GameDriver d = new GameDriver();
		View view = d.gameView();
		assertEquals(480, view.getWidth());
		assertEquals(800, view.getHeight());
		assertTrue(view.hasFocus());
		assertEquals(480, Gdx.graphics.getWidth());
		// Progress read before and after 100 ms of frames; a rise shows the loop is running and
		// feeding the asset manager.
		float before = d.app().assetManager.getProgress();
		GameDriver.frames(100);
		assertTrue(d.app().assetManager.getProgress() > before);
		assertTrue(Gdx.graphics.getDeltaTime() > 0);
		// The ad SDK asks for its switch, and the insert ad is requested two seconds later.
		assertEquals("sdkinit", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("operation"));
		// getNextStartedService removes the intent it returns, so this check sees a newly started
		// service, not the first one again.
		GameDriver.frames(2000);
		assertEquals("sdkinit", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("operation"));
	}

	@Test
	public void splashReportsLoadingAndHandsOverToTheMenuAfterTwoSeconds() {
		GameDriver d = new GameDriver();
		GameDriver.frames(50);
		// At 50 ms loading is under way; by 1550 ms the assets are done yet the splash remains, at
		// 2100 ms the transition is running, and by 2700 ms the menu is current.
		int first = GameDriver.<Integer>get(d.screen(), SplashScreen.class, "loadingPercent");
		GameDriver.frames(1500);
		assertTrue(d.screen() instanceof SplashScreen);
		assertEquals(1f, d.app().assetManager.getProgress(), 0);
		assertTrue(GameDriver.<Integer>get(d.screen(), SplashScreen.class, "loadingPercent") > first);
		GameDriver.frames(550);
		assertTrue(d.screen() instanceof TransitionScreen);
		GameDriver.frames(600);
		assertTrue(d.screen() instanceof MenuScreen);
	}

	@Test
	public void menuButtonsSlideInOneAfterAnotherAndBackLeaves() {
		GameDriver d = new GameDriver();
		d.untilScreen(MenuScreen.class);
		Actor play = GameDriver.find(d.root(), "play"), level = GameDriver.find(d.root(), "level");
		Actor more = GameDriver.find(d.root(), "more"), rate = GameDriver.find(d.root(), "rate");
		// After 100 ms play is still sliding toward 170 while level waits at 490, off the right
		// edge, so the buttons start one after another.
		GameDriver.frames(100);
		assertTrue(play.x > -160 && play.x < 170);
		assertEquals(490, level.x, 0.01);
		// By 1100 ms all four have settled at their final places.
		GameDriver.frames(1000);
		assertEquals(170, play.x, 0.01);
		assertEquals(418, play.y, 0.01);
		assertEquals(42, level.x, 0.01);
		assertEquals(332, level.y, 0.01);
		assertEquals(81, more.x, 0.01);
		assertEquals(240, more.y, 0.01);
		assertEquals(145, rate.x, 0.01);
		assertEquals(155, rate.y, 0.01);
		assertFalse(d.activity.isFinishing());
		d.back();
		assertTrue(d.activity.isFinishing());
	}
}
