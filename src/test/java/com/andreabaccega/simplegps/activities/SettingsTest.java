/*
 * Checks the preference screen opened from the main screen: unit and coordinate choices change
 * what Init shows after it resumes, and link entries start view intents. A value is chosen by
 * calling the preference's change listener directly, as its list dialog would, instead of going
 * through the dialog.
 */
package com.andreabaccega.simplegps.activities;

import static com.andreabaccega.simplegps.activities.MainScreenTest.fix;
import static com.andreabaccega.simplegps.activities.MainScreenTest.start;
import static com.andreabaccega.simplegps.activities.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;

import com.andreabaccega.simplegps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static GpsPreferenceActivity open(Init init) {
		init.findViewById(R.id.settings).performClick();
		// The activity is built from the intent Init actually started, so it receives exactly what
		// the settings button sends.
		return Robolectric.buildActivity(GpsPreferenceActivity.class, shadowOf(init).getNextStartedActivity())
				.setup().get();
	}

	/** Picks a value as the list dialog does, and gives back the summary shown. */
	static CharSequence pick(GpsPreferenceActivity settings, String key, String value) {
		Preference preference = settings.findPreference(key);
		// The listener must accept the value; the summary is read afterwards, so it is whatever
		// the listener set.
		assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
		return preference.getSummary();
	}

	@Test
	public void unitsAndCoordinatesChangeWhatTheScreensShow() {
		ActivityController<Init> controller = start();
		Init init = controller.get();
		// A point north and west, so both the N and W prefixes appear.
		fix(45.5125, -73.568, 1700000000000L);
		GpsPreferenceActivity settings = open(init);
		assertEquals("Metric", settings.findPreference("_units").getSummary());
		assertEquals("Decimal degrees", settings.findPreference("_coordinates").getSummary());
		assertEquals("Version: 3.0.4", settings.findPreference("app_version").getSummary());
		assertEquals("Imperial", pick(settings, "_units", "Imperial"));
		assertEquals("Degrees, minutes, seconds", pick(settings, "_coordinates", "Degrees, minutes, seconds"));

		// Init shows the new settings only after a pause and resume.
		controller.pause().resume();
		// Worked numbers: 45.5125° gives 0.5125 × 60 = 30.75′, and 0.75 × 60 = 45″. For 73.568°,
		// 0.568 × 60 = 34.08′, and 0.08 × 60 = 4.8″, shown as 4, so seconds are cut, not rounded.
		assertEquals("N 45°30'45\"", text(init.latitude));
		assertEquals("W 73°34'4\"", text(init.longitude));
		// 1.5 m/s ≈ 3.355 mph → 3.36; 19 m ≈ 62.3 ft → 62; 4 m ≈ 13.12 ft → 13.1ft.
		assertEquals("3.36 mph", text(init.speed));
		assertEquals("62 ft", text(init.altitude));
		assertEquals("13.1ft", text(init.precision));
		settings = open(init);
		assertEquals("Imperial", settings.findPreference("_units").getSummary());

		assertEquals("Metric", pick(settings, "_units", "Metric"));
		assertEquals("Decimal degrees", pick(settings, "_coordinates", "Decimal degrees"));
		controller.pause().resume();
		// Decimal degrees keep five places, hence the trailing zero in 45.51250.
		assertEquals("45.51250", text(init.latitude));
		assertEquals("5.40 km/h", text(init.speed));
	}

	@Test
	public void linkEntriesOpenTheirPages() {
		GpsPreferenceActivity settings = open(start().get());
		// Each click must return true and start a view intent; getNextStartedActivity removes the
		// intent, so each round reads only its own entry's page.
		for (String key : new String[] {"gotootherapps", "rechoutsupport", "googleplus", "facebook"}) {
			Preference preference = settings.findPreference(key);
			assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
			Intent page = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			// The key is the assertion message, so a failure names the entry.
			assertTrue(key, page.getData().getHost().endsWith(".example"));
		}
	}
}
