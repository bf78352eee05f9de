/*
 * Turns the picked entry string into its index in entries, stores true only for index 0, and sets
 * that entry as the preference summary.
 */
package com.andreabaccega.simplegps.activities;

import android.preference.Preference;

import java.util.Arrays;

/**
 * Writes the picked units (0 metric, the default; 1 imperial) and shows them as the summary.
 */
class UnitsChangeListener implements Preference.OnPreferenceChangeListener {
	private final GpsPreferenceActivity activity;
	private final String[] entries;

	UnitsChangeListener(GpsPreferenceActivity activity, String[] entries) {
		this.activity = activity;
		this.entries = entries;
	}

	@Override public boolean onPreferenceChange(Preference preference, Object newValue) {
		int position = Arrays.asList(entries).indexOf(newValue);
		activity.settings.setUsesDefaultUnits(position == 0);
		preference.setSummary(entries[position]);
		// Returning true also lets the preference save the picked value itself.
		return true;
	}
}
