/*
 * OK handler for the rate prompt: it opens the store search through MainActivity.gotoMarket, then
 * stores RATE_IT as 1, which stops onCreate from showing the prompt again.
 */
package com.syreria.fruitshooter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateItClickListener implements DialogInterface.OnClickListener {

	MainActivity activity;
	private final SharedPreferences shared;

	RateItClickListener(MainActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.shared = preferences;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.gotoMarket();
		shared.edit().putInt("RATE_IT", 1).commit();
	}
}
