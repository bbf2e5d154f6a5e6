package com.syreria.fruitshooter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: launches the manifest's launcher activity with Robolectric as its
 * host, runs its frames until the menu is up, and prints what is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
		System.out.println("Launching " + info.name);
		ActivityController<?> controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity.class), launch).setup();
		Object screen = null;
		for (int ms = 100; ms <= 10000 && !(screen instanceof MenuScreen); ms += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Object now = GameDriver.get(com.draderix.game.base.BaseApplication.app, com.draderix.game.base.BaseApplication.class, "screen");
			if (now != screen) System.out.println(ms + " ms: " + now.getClass().getSimpleName());
			screen = now;
		}
		System.out.println("Showing: " + screen.getClass().getSimpleName() + ", levels loaded: "
				+ ResourceHolder.get().challengeLevels.levels.size);
		controller.pause().stop().destroy();
	}
}
