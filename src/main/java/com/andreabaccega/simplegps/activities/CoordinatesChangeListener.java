/*
 * Maps the picked entry string back to its index in entries. It stores index 0 as true and any
 * other index as false, then shows the entry as the summary.
 */
package com.andreabaccega.simplegps.activities;

import android.preference.Preference;

import java.util.Arrays;

/**
 * Writes the picked coordinate format (0 decimal degrees, the default; 1
 * degrees-minutes-seconds) and shows it as the summary.
 */
class CoordinatesChangeListener implements Preference.OnPreferenceChangeListener {
	private final GpsPreferenceActivity activity;
	private final String[] entries;

	CoordinatesChangeListener(GpsPreferenceActivity activity, String[] entries) {
		this.activity = activity;
		this.entries = entries;
	}

	@Override public boolean onPreferenceChange(Preference preference, Object newValue) {
		int position = Arrays.asList(entries).indexOf(newValue);
		activity.settings.setUsesDefaultCoordinates(position == 0);
		preference.setSummary(entries[position]);
		// Returning true lets the preference keep the new value as well.
		return true;
	}
}
