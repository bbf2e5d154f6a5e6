/*
 * Runs one launch end to end and prints each step instead of asserting. The launcher activity is
 * resolved from the package manager, services the activity starts are run by hand through the
 * rule, and frames are advanced in 100 ms steps while screen changes are logged, before the final
 * state is printed and the activity torn down.
 */
package com.syreria.fruitshooter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.ad.sdk.AdServerRule;
import com.ad.sdk.manager.AdManager;
import com.ad.sdk.model.AdInfoBean;
import com.draderix.game.base.BaseApplication;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The README's start command: starts the stand-in ad server and points the SDK at it, launches
 * the manifest's launcher activity with Robolectric as its host, runs the services it starts and
 * its frames until the menu is up, and prints what is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule
	public AdServerRule ads = new AdServerRule();

	@Test
	public void start() throws Exception {
		System.out.println("Ad server stand-in at " + ads.server.url());
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The launch intent and activity class come from the manifest, so the run follows
		// whichever activity is declared as launcher.
		Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
		System.out.println("Launching " + info.name);
		ActivityController<?> controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity.class), launch).setup();
		// Robolectric does not run started services by itself; runNextService runs the next one
		// and returns its intent.
		Intent started = ads.runNextService();
		System.out.println("Service started: " + started.getStringExtra("operation"));
		AdManager ad = AdManager.getInstance(RuntimeEnvironment.getApplication());
		// Waits until the SDK has cached its ads, so the list printed next is complete.
		AdServerRule.awaitAdsCached();
		System.out.println("Ad switch open: " + ad.ismIsAdOpen());
		for (AdInfoBean bean : ad.getAdLocalInfo())
			System.out.println("Ad " + bean.getAdId() + " " + bean.getAdName() + ", image saved at " + bean.getAdPicLocalFileName());
		Object screen = null;
		// At most 10 s, stopping once the menu is current; a line prints only when the screen
		// object changes, tagged with the elapsed ms.
		for (int ms = 100; ms <= 10000 && !(screen instanceof MenuScreen); ms += 100) {
			GameDriver.frames(100);
			Object now = GameDriver.get(BaseApplication.app, BaseApplication.class, "screen");
			if (now != screen) System.out.println(ms + " ms: " + now.getClass().getSimpleName());
			screen = now;
		}
		// The last view added to the window manager is taken as the insert ad.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"))).getViews();
		System.out.println("Insert ad showing: " + windows.get(windows.size() - 1).getClass().getSimpleName());
		System.out.println("Service started: " + ads.runNextService().getStringExtra("operation"));
		System.out.println("Reports at the ad server: " + ads.reports(1));
		System.out.println("Showing: " + screen.getClass().getSimpleName() + ", levels loaded: "
				+ ResourceHolder.get().challengeLevels.levels.size);
		// Teardown releases the activity as an exit from the app would.
		controller.pause().stop().destroy();
	}
}
