package com.syreria.fruitshooter;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.draderix.game.base.screen.SplashScreen;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsGameViewAndRunsTheLoop() {
		GameDriver d = new GameDriver();
		GameDriver.frames(100);
		System.out.println("size " + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight());
		assertTrue(d.screen() instanceof SplashScreen);
		GameDriver.frames(3000);
		System.out.println(d.screen());
		assertTrue(d.screen() instanceof MenuScreen);
	}
}
