/* Stand-in for the banner ad SDK of the time (stubs/admob, see README): an ad service, not rebuilt; it shows no ad. */
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private AdRequest lastRequest;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Keeps the request; no ad is fetched. */
	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	public AdRequest getLastRequest() { return lastRequest; }
}
