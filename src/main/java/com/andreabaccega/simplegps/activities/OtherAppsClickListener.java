/*
 * On click, sends the other-apps address to GpsPreferenceActivity.openUrl; returning true tells
 * the preference the click was consumed.
 */
package com.andreabaccega.simplegps.activities;

import android.preference.Preference;

/**
 * Opens the other apps.
 */
class OtherAppsClickListener implements Preference.OnPreferenceClickListener {
	private final GpsPreferenceActivity activity;

	OtherAppsClickListener(GpsPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override public boolean onPreferenceClick(Preference preference) {
		activity.openUrl("http://www.gpsshare.example/other-apps");
		return true;
	}
}
