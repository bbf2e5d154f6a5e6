/*
 * Robolectric tests that drive the ad SDK end to end. AdServerRule supplies a local server and
 * runs each service intent the code started, and GameDriver advances the game's frames. The
 * helpers read the window manager's shadowed views to find the overlays the SDK adds. Each test
 * starts from init or from a view built directly, waits for the worker threads to cache three ads
 * with their pictures, then checks the windows, the next queued service intent and the reports the
 * server received.
 */
package com.ad.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ad.sdk.manager.AdManager;
import com.ad.sdk.manager.AdViewManager;
import com.ad.sdk.model.AdInfoBean;
import com.ad.sdk.util.FilePathUtils;
import com.ad.sdk.view.AdPopupView;
import com.ad.sdk.view.FullAdView;
import com.ad.sdk.view.InsertAdView;
import com.syreria.fruitshooter.GameDriver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** The ad SDK's jobs through its own calls, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	/**
	 * The rule runs around each test: before it, the singletons are reset, a fresh server is
	 * started and the adsdk.server property points at it; afterwards the property is cleared and
	 * the server stopped.
	 */
	@Rule
	public AdServerRule ads = new AdServerRule();

	Context app() {
		return RuntimeEnvironment.getApplication();
	}

	AdManager manager() {
		return AdManager.getInstance(app());
	}

	/** init, then the service's sdkinit run until all three ads are cached with their images saved. */
	void initAndLoadAds() throws Exception {
		// An empty second argument and false are passed as init takes them; only after the queued
		// sdkinit service start has run can the ads be fetched.
		manager().init("key1", "", false);
		ads.runNextService();
		AdServerRule.awaitAdsCached();
	}

	List<View> windows() {
		// Every view the application's window manager holds, as Robolectric's shadow records them;
		// the tests compare its size and membership to see overlays appear and go.
		return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** The overlay window that the SDK added last, laid out. */
	View overlay() {
		// Runs 50 game frames before reading the list; if no window was added, get(-1) throws
		// IndexOutOfBoundsException.
		GameDriver.frames(50);
		List<View> views = windows();
		return views.get(views.size() - 1);
	}

	/**
	 * Depth-first search: returns view itself if it matches, otherwise the first match among its
	 * children in child order, or null when none match. For example, the first Button in an
	 * overlay is its close or skip button.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Pops the next service intent the code asked to start, or gives null when none is queued.
	 * Each call consumes one, so some tests call it only to drain intents they do not check.
	 */
	Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void launchAsksForTheSwitchListsAdsAndShowsTheInsertAd() throws Exception {
		// Creating the driver must already have run the SDK's init, since the device id, test-mode
		// flag and both storage folders are checked before any service runs.
		GameDriver d = new GameDriver();
		SharedPreferences sp = app().getSharedPreferences("HiAd", Context.MODE_PRIVATE);
		String deviceId = sp.getString("clientid", "");
		assertFalse(deviceId.isEmpty());
		assertEquals(deviceId, manager().getmDeviceId());
		assertFalse(manager().ismIsTestModel());
		assertTrue(new File(FilePathUtils.getInstance().getLocalStorageDir(FilePathUtils.LocalDirType.IMAGE)).isDirectory());
		assertTrue(new File(FilePathUtils.getInstance().getLocalStorageDir(FilePathUtils.LocalDirType.DOWNLOAD)).isDirectory());

		// The first queued service start must be sdkinit, carrying the app key; running it and
		// waiting fills the cache.
		Intent init = ads.runNextService();
		assertEquals("sdkinit", init.getStringExtra("operation"));
		assertEquals("YOUR_AD_APP_ID", init.getStringExtra("appkey"));
		AdServerRule.awaitAdsCached();
		// Every cached picture must lie inside the image folder.
		for (AdInfoBean ad : manager().getAdLocalInfo())
			assertTrue(new File(ad.getAdPicLocalFileName()).getParent().startsWith(new File(FilePathUtils.getInstance().getLocalStorageDir(FilePathUtils.LocalDirType.IMAGE)).getPath()));
		assertNotNull(manager().readAdInfo("ad1"));

		// Counting windows now lets the next check prove that exactly one overlay, the insert ad,
		// appears after 2000 frames.
		int windows = windows().size();
		GameDriver.frames(2000);
		assertEquals(windows + 1, windows().size());
		View insert = overlay();
		ViewPager pager = find(insert, ViewPager.class);
		// One page per cached ad; showing the overlay also queues an updatead service start.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("updatead", nextStarted().getStringExtra("operation"));

		// 3000 frames give one turn, to page 1. The close button is still hidden then and becomes
		// visible 2000 frames later.
		GameDriver.frames(3000);
		assertEquals(1, pager.getCurrentItem());
		Button close = find(insert, Button.class);
		assertEquals(View.INVISIBLE, close.getVisibility());
		GameDriver.frames(2000);
		assertEquals(View.VISIBLE, close.getVisibility());

		// Clicking the first page queues a downloadapk start whose URL lies under the server's
		// /ad/apk/ path.
		pager.getChildAt(0).performClick();
		Intent download = nextStarted();
		assertEquals("downloadapk", download.getStringExtra("operation"));
		assertTrue(download.getStringExtra("downloadurl").startsWith(ads.server.url() + "/ad/apk/"));

		// Pages turn every 3 s and wrap round; each ad's display is reported once.
		GameDriver.frames(4000);
		// Since the first turn check, 3000 + 2000 + 4000 = 9000 frames have passed, three turns
		// over three pages, so the pager is back at page 0.
		assertEquals(0, pager.getCurrentItem());
		close.performClick();
		assertFalse(windows().contains(insert));
		// Closing removes the window and starts no further service.
		assertNull(nextStarted());
		// Waits for three reports, then sleeps 300 ms to check that no fourth arrives. Each of the
		// three ads must be reported once with type 1.
		List<String> reports = ads.reports(3);
		Thread.sleep(300);
		assertEquals(3, ads.server.reports().size());
		java.util.Set<Integer> shown = new java.util.HashSet<Integer>();
		for (String report : reports) {
			assertEquals(1, new JSONObject(report).getInt("type"));
			shown.add(new JSONObject(report).getInt("adId"));
		}
		assertEquals(3, shown.size());
		// Pauses, stops and destroys the driver's activity controller so the game ends inside the
		// test.
		d.controller.pause().stop().destroy();
	}

	@Test
	public void updateAsksForTheSwitchWhenOffAndRefreshesWhenOn() throws Exception {
		// Before init has opened the switch, updateAdInfo only queues an sdkinit start.
		manager().updateAdInfo();
		assertEquals("sdkinit", nextStarted().getStringExtra("operation"));
		initAndLoadAds();
		assertTrue(manager().ismIsAdOpen());
		// Deletes a cached picture and updates again. The updatead run must save the picture anew,
		// and await polls until the file exists.
		File pic = new File(manager().getAdLocalInfo().get(0).getAdPicLocalFileName());
		assertTrue(pic.delete());
		manager().updateAdInfo();
		assertEquals("updatead", ads.runNextService().getStringExtra("operation"));
		AdServerRule.await(pic::exists);
	}

	@Test
	public void insertAdClosesOnBackAndShowsAgain() throws Exception {
		initAndLoadAds();
		InsertAdView insert = new InsertAdView(Robolectric.buildActivity(Activity.class).setup().get(), -1);
		insert.show();
		View container = overlay();
		// A full back press, key down then key up, removes the container window; showing again
		// adds the same view back.
		container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(windows().contains(container));
		insert.show();
		assertTrue(windows().contains(container));
	}

	@Test
	public void fullScreenAdShowsOnePictureAndRestoresTheOrientation() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// With the switch open but no ad cached yet, nothing shows and the orientation is kept.
		manager().setmIsAdOpen(true);
		AdViewManager.getInstance(activity).showFullAds(activity);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		// Discards any service start queued so far, so the runNextService inside initAndLoadAds
		// takes the one that init queues.
		nextStarted();
		initAndLoadAds();
		List<AdInfoBean> cached = manager().getAdLocalInfo();
		// With the first and last full pictures gone, every draw falls back to the second ad's.
		assertTrue(new File(cached.get(0).getAdFullPicLocalFileName()).delete());
		assertTrue(new File(cached.get(2).getAdFullPicLocalFileName()).delete());
		AdViewManager.getInstance(activity).showFullAds(activity);
		// Showing the full ad locks the activity to portrait; after the click closes it, the
		// orientation is back to unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		View full = overlay();
		// The only Button in the full overlay is the skip button, checked by its label.
		assertEquals("跳过广告", find(full, Button.class).getText().toString());
		android.widget.ImageView picture = find(full, android.widget.ImageView.class);
		assertNotNull(picture.getBackground());
		// The picture's tag holds the ad it shows, which must be the second ad, the only one whose
		// full picture is left.
		AdInfoBean shown = (AdInfoBean) picture.getTag();
		assertEquals(cached.get(1).getAdId(), shown.getAdId());
		// Drains the start queued by showing, so the next intent is the one the click queues.
		nextStarted();
		picture.performClick();
		Intent download = nextStarted();
		// The download URL is the server's /ad/apk/ path plus the last path segment of the ad's
		// action; for example, an action ending in /x.apk gives the server URL followed by
		// /ad/apk/x.apk.
		assertEquals(ads.server.url() + "/ad/apk/" + shown.getAdAction().substring(shown.getAdAction().lastIndexOf('/') + 1), download.getStringExtra("downloadurl"));
		assertFalse(windows().contains(full));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		// The click also reports one display, type 1, for the ad shown.
		JSONObject display = new JSONObject(ads.reports(1).get(0));
		assertEquals(1, display.getInt("type"));
		assertEquals(shown.getAdId(), display.getInt("adId"));

		// Skip closes without a download; the same view shows again.
		FullAdView again = new FullAdView(activity, -1);
		again.show();
		View second = overlay();
		find(second, Button.class).performClick();
		assertFalse(windows().contains(second));
		// Skip starts no service.
		assertNull(nextStarted());
		again.show();
		assertTrue(windows().contains(second));
	}

	@Test
	public void popupAdShowsThreePagesAndItsFinishButtonDismissesIt() throws Exception {
		initAndLoadAds();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View layout = android.view.LayoutInflater.from(activity).inflate(R.layout.ad_popup_layout, null);
		// The popup is built from the inflated layout at full width and height; initView then
		// fills its pages from the cache before show.
		AdPopupView popup = new AdPopupView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.initView(activity);
		popup.show();
		GameDriver.frames(50);
		// Robolectric records the last PopupWindow the application showed, which is how the test
		// reaches the popup.
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(shown.isShowing());
		ViewPager pager = shown.getContentView().findViewById(R.id.ad_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// A page click queues a download; the finish button dismisses the popup and queues
		// nothing.
		pager.getChildAt(0).performClick();
		assertEquals("downloadapk", nextStarted().getStringExtra("operation"));
		shown.getContentView().findViewById(R.id.finish_btn).performClick();
		assertFalse(shown.isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void aDownloadIsEnqueuedReportedAndInstalled() throws Exception {
		initAndLoadAds();
		// Asking for a download queues a service start. Running it must enqueue exactly one
		// DownloadManager request, carrying the title given.
		manager().downLoadApk(app(), ads.server.url() + "/ad/apk/berrygarden.apk", "Berry Garden", 101);
		ads.runNextService();
		DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		long id = 0;
		while (shadowOf(dm).getRequest(id) == null) id++;
		assertEquals("Berry Garden", shadowOf(shadowOf(dm).getRequest(id)).getTitle().toString());
		// The host finishes the download.
		ads.service().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		GameDriver.frames(10);
		JSONObject downloaded = new JSONObject(ads.reports(1).get(0));
		assertEquals(101, downloaded.getInt("adId"));
		assertEquals(4, downloaded.getInt("type"));
		assertEquals(1, downloaded.getInt("isDownload"));
		assertEquals(1, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertNotEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());

		// A file that is there already goes to the installer at once; the package it holds is then installed.
		File apk = new File(FilePathUtils.getInstance().getLocalStorageDir(FilePathUtils.LocalDirType.DOWNLOAD), "melonrace.apk");
		Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		manager().downLoadApk(app(), ads.server.url() + "/ad/apk/melonrace.apk", "Melon Race", 102);
		ads.runNextService();
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals(Uri.fromFile(apk), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
		// A package-added broadcast then makes the SDK report type 3 for ad 102 and start the
		// added package's main activity.
		ads.service().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.syreria.fruitshooter")));
		GameDriver.frames(10);
		JSONObject installed = new JSONObject(ads.reports(2).get(1));
		assertEquals(102, installed.getInt("adId"));
		assertEquals(3, installed.getInt("type"));
		assertEquals("com.syreria.fruitshooter.MainActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportsArePostedWithTheirFields() throws Exception {
		// Only init is needed before reporting. The posted body carries the four arguments as
		// adId, type, isDownload and count, plus the app key and the device id.
		manager().init("key1", "", false);
		manager().reportUserOppr(7, 2, 1, 3);
		JSONObject report = new JSONObject(ads.reports(1).get(0));
		assertEquals(7, report.getInt("adId"));
		assertEquals("key1", report.getString("appKey"));
		assertEquals(manager().getmDeviceId(), report.getString("deviceId"));
		assertEquals(2, report.getInt("type"));
		assertEquals(1, report.getInt("isDownload"));
		assertEquals(3, report.getInt("count"));
	}

	@Test
	public void anEmptyCacheReadsTheAdStoredUnderAd1() throws Exception {
		initAndLoadAds();
		AdInfoBean stored = manager().readAdInfo("ad1");
		// Clearing the singleton field drops the in-memory cache, so getAdLocalInfo must fall back
		// to the single ad saved under ad1 and return a list holding just that ad with its saved
		// fields.
		GameDriver.setStatic("com.ad.sdk.manager.AdManager", "uniqueInstance", null);
		List<AdInfoBean> list = manager().getAdLocalInfo();
		assertEquals(1, list.size());
		assertEquals(stored.getAdId(), list.get(0).getAdId());
		assertEquals(stored.getAdPicLocalFileName(), list.get(0).getAdPicLocalFileName());
		assertEquals(stored.getAdFullPicLocalFileName(), list.get(0).getAdFullPicLocalFileName());
	}
}
