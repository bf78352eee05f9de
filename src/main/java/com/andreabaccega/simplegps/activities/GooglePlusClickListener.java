/*
 * Passes its page address to GpsPreferenceActivity.openUrl and returns true, so the click counts
 * as handled.
 */
package com.andreabaccega.simplegps.activities;

import android.preference.Preference;

/**
 * Opens the Google+ page.
 */
class GooglePlusClickListener implements Preference.OnPreferenceClickListener {
	private final GpsPreferenceActivity activity;

	GooglePlusClickListener(GpsPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override public boolean onPreferenceClick(Preference preference) {
		activity.openUrl("https://plus.example/gpsshare");
		return true;
	}
}
