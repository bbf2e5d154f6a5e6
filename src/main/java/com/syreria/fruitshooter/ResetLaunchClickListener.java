/*
 * Cancel handler for the rate prompt: it sets the stored launch count NUMOFLAUNCH to 0, so
 * MainActivity shows the prompt again on the fifth launch after this one.
 */
package com.syreria.fruitshooter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ResetLaunchClickListener implements DialogInterface.OnClickListener {

	MainActivity activity;
	private final SharedPreferences shared;

	ResetLaunchClickListener(MainActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.shared = preferences;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		shared.edit().putInt("NUMOFLAUNCH", 0).commit();
	}
}
