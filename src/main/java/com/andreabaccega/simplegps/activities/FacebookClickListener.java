/*
 * On click, hands a fixed page address to GpsPreferenceActivity.openUrl and returns true, which
 * marks the click as handled.
 */
package com.andreabaccega.simplegps.activities;

import android.preference.Preference;

/**
 * Opens the Facebook page.
 */
class FacebookClickListener implements Preference.OnPreferenceClickListener {
	private final GpsPreferenceActivity activity;

	FacebookClickListener(GpsPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override public boolean onPreferenceClick(Preference preference) {
		activity.openUrl("https://facebook.example/gpsshare");
		return true;
	}
}
