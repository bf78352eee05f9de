/*
 * Shows the app's settings screen, with unit and coordinate-format pickers plus links that open
 * pages through openUrl. Summaries come from the loaded AppSettings: index 0 of each label array
 * when the default is in use, index 1 otherwise, so each array needs at least two entries.
 */
package com.andreabaccega.simplegps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.R;

public class GpsPreferenceActivity extends PreferenceActivity {

	AppSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = AppSettings.load(GpsPreferenceActivity.this);

		// The name is set before the XML is inflated, so the preferences read and store values in
		// the file named temp instead of the default shared preferences.
		getPreferenceManager().setSharedPreferencesName("temp");
		addPreferencesFromResource(R.xml.preferences);

		final String[] units = getResources().getStringArray(R.array.units);
		final String[] coords = getResources().getStringArray(R.array.coordinatesformat);

		((ListPreference) findPreference("_units")).setOnPreferenceChangeListener(new UnitsChangeListener(GpsPreferenceActivity.this, units));
		((ListPreference) findPreference("_coordinates")).setOnPreferenceChangeListener(new CoordinatesChangeListener(GpsPreferenceActivity.this, coords));
		((ListPreference) findPreference("_units")).setSummary(units[settings.usesDefaultUnits() ? 0 : 1]);
		((ListPreference) findPreference("_coordinates")).setSummary(coords[settings.usesDefaultCoordinates() ? 0 : 1]);
		findPreference("app_version").setSummary("Version: 3.0.4");

		findPreference("gotootherapps").setOnPreferenceClickListener(new OtherAppsClickListener(GpsPreferenceActivity.this));
		findPreference("rechoutsupport").setOnPreferenceClickListener(new SupportClickListener(GpsPreferenceActivity.this));
		findPreference("googleplus").setOnPreferenceClickListener(new GooglePlusClickListener(GpsPreferenceActivity.this));
		findPreference("facebook").setOnPreferenceClickListener(new FacebookClickListener(GpsPreferenceActivity.this));
	}

	/**
	 * Hands the URL to any app that handles ACTION_VIEW. startActivity throws
	 * ActivityNotFoundException if no app can handle it.
	 */
	final void openUrl(final String url) {
		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
