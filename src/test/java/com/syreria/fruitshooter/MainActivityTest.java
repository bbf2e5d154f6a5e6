/*
 * Drives MainActivity from the menu to check the banner's visibility and ad requests around a
 * level, the store intents from the rate and more buttons, the launch-count rate prompt kept in
 * preferences, and the SettingIsFirst and DialogUtils helpers. Started activities are read from
 * Robolectric's queue, and every launch goes through GameDriver so the app's singletons start
 * empty.
 */
package com.syreria.fruitshooter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.ads.AdView;
import com.syreria.fruitshooter.screen.ChallengeGameScreen;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Store links, the banner and the rate prompt through MainActivity, and the settings and dialog helpers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	GameDriver d;

	/**
	 * Reads the activity's private adView field.
	 */
	AdView banner() {
		return GameDriver.get(d.activity, MainActivity.class, "adView");
	}

	void launchToMenu() {
		d = new GameDriver();
		d.untilScreen(MenuScreen.class);
		// One more second lets the menu buttons finish sliding in, so taps land on them.
		GameDriver.frames(1000);
	}

	Intent nextActivity() {
		// Pops the next started activity, so each call sees a newer intent or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aLevelStartHidesTheBannerAndGameOverShowsIt() {
		launchToMenu();
		assertSame(d.gameView().getParent(), banner().getParent());
		d.activity.showAds();
		// The last request is kept to tell a new load from the old one.
		com.google.ads.AdRequest first = banner().getLastRequest();
		assertNotNull(first);
		d.tap(GameDriver.find(d.root(), "play"));
		d.untilScreen(ChallengeGameScreen.class);
		assertEquals(View.GONE, banner().getVisibility());
		// Hiding the banner for the level makes no new request; the same request object remains.
		assertSame(first, banner().getLastRequest());
		d.loseLevel();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// Game over shows the banner again and loads a fresh request.
		assertNotSame(first, banner().getLastRequest());
	}

	@Test
	public void rateAndMoreButtonsOpenTheStore() {
		launchToMenu();
		d.tap(GameDriver.find(d.root(), "rate"));
		assertEquals("market://details?id=com.syreria.fruitshooter", nextActivity().getDataString());
		d.tap(GameDriver.find(d.root(), "more"));
		assertEquals("market://search?q=examplestudio&so=1&c=apps", nextActivity().getDataString());
		// With no store app both buttons do nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checks on, an intent that resolves to nothing makes startActivity throw;
		// the taps finish without an exception and start nothing.
		d.tap(GameDriver.find(d.root(), "rate"));
		d.tap(GameDriver.find(d.root(), "more"));
		assertNull(nextActivity());
	}

	/** Launches the app once and answers its rate prompt, if one shows, with that button. */
	boolean launchAndAnswer(int button) {
		d = new GameDriver();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) dialog.getButton(button).performClick();
		GameDriver.frames(10);
		// Tearing down and clearing the latest dialog keeps one launch's prompt from being read as
		// the next launch's.
		d.controller.pause().stop().destroy();
		ShadowAlertDialog.reset();
		return dialog != null;
	}

	@Test
	public void theFifthLaunchPromptsToRateUntilTheUserDoes() {
		// Launches 1 to 4 show no prompt; the fifth does, and declining resets NUMOFLAUNCH to 0.
		for (int i = 1; i < 5; i++) assertFalse(launchAndAnswer(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(launchAndAnswer(DialogInterface.BUTTON_NEGATIVE));
		SharedPreferences prefs = d.activity.getPreferences(0);
		assertEquals(0, prefs.getInt("NUMOFLAUNCH", -1));
		// Counting again from 0, the fifth launch prompts once more; accepting opens the store
		// search and stores RATE_IT as 1.
		for (int i = 1; i < 5; i++) assertFalse(launchAndAnswer(DialogInterface.BUTTON_POSITIVE));
		assertTrue(launchAndAnswer(DialogInterface.BUTTON_POSITIVE));
		assertEquals("market://search?q=examplestudio", nextActivity().getDataString());
		assertEquals(1, prefs.getInt("RATE_IT", 0));
		// After that, none of six further launches prompts.
		for (int i = 0; i < 6; i++) assertFalse(launchAndAnswer(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void firstRunAndJhFlagsAreKeptAcrossInstances() {
		SettingIsFirst setting = SettingIsFirst.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(setting.isFirst());
		assertFalse(setting.isJh());
		setting.setFirst(false);
		setting.setJh(true);
		// Clearing the cached instance and its preference fields makes getInstance build a new
		// object, which reads both flags back from stored preferences.
		GameDriver.resetSingletons();
		SettingIsFirst again = SettingIsFirst.getInstance(RuntimeEnvironment.getApplication());
		assertNotSame(setting, again);
		assertFalse(again.isFirst());
		assertTrue(again.isJh());
	}

	@Test
	public void alertShowsTheGivenLabelsAndOnlyTheButtonsWithListeners() {
		// A listener that does nothing is enough to make the positive button appear.
		DialogInterface.OnClickListener none = (dialog, which) -> { };
		DialogUtils.alert(RuntimeEnvironment.getApplication(), "msg", "Yes please", none, "Later", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Yes please", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative listener is null, so that button is hidden although it has a label.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("msg", shadowOf(dialog).getMessage().toString());
	}
}
