/*
 * Passes the support address to GpsPreferenceActivity.openUrl and returns true to report the click
 * as handled.
 */
package com.andreabaccega.simplegps.activities;

import android.preference.Preference;

/**
 * Opens support.
 */
class SupportClickListener implements Preference.OnPreferenceClickListener {
	private final GpsPreferenceActivity activity;

	SupportClickListener(GpsPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override public boolean onPreferenceClick(Preference preference) {
		activity.openUrl("http://www.gpsshare.example/support");
		return true;
	}
}
