/*
 * Exercises the launcher activity Init directly. The tests cover starting it, the prompt when GPS
 * is off, the blinking values before the first position, the compass following the orientation
 * sensor, the vote prompt counted across resumes, and the buttons that need a position. The static
 * helpers start, fix and text are shared with the other activity tests. Each test feeds input
 * through Robolectric shadows and then idles the main looper, so the activity's callbacks run
 * before anything is asserted.
 */
package com.andreabaccega.simplegps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.R;
import com.andreabaccega.simplegps.beans.Bookmark;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * These are instance fields, and Robolectric gives each test a fresh application, so provider
	 * state set through them does not carry over to other tests.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	/** Starts the app as a launcher does. */
	static ActivityController<Init> start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Asserting that Init is the launcher target keeps tests that build Init directly in line
		// with what a device starts.
		assertEquals(Init.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Init.class, launch).setup();
	}

	/** A GPS fix at the given point, 1.5 m/s, 19 m up, 4 m accurate, heading east. */
	static Location fix(double latitude, double longitude, long time) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setSpeed(1.5f);
		fix.setAltitude(19);
		fix.setAccuracy(4);
		fix.setBearing(90);
		fix.setTime(time);
		// Two seconds on, as the GPS asks for at most one fix a second.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// Elapsed realtime is read after the clock moves, so each position passed in is newer than
		// the previous one.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		return fix;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void gpsOffAsksToTurnItOn() {
		// GPS must be switched off before start, because the check runs during setup.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ActivityController<Init> controller = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.builder_enable_gps_title), shadowOf(dialog).getTitle());
		// The negative button dismisses the dialog without leaving the app; the null
		// started-activity assertion below proves no settings screen opened.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		// GPS is still off, so the prompt appears again on resume; this time the positive button
		// opens the location source settings.
		controller.pause().resume();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(controller.get()).getNextStartedActivity().getAction());
	}

	@Test
	public void valuesBlinkUntilTheFirstFixThenShowIt() {
		Init init = start().get();
		int pending = app.getColor(R.color.colorPending);
		int value = app.getColor(R.color.valueTextColor);
		assertEquals(pending, init.latitude.getCurrentTextColor());
		// Before the first position the values toggle colour each second: after one second
		// latitude has the normal colour, and after another second bearing is back to pending.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(value, init.latitude.getCurrentTextColor());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(pending, init.gpsBearing.getCurrentTextColor());

		fix(44.40564, 8.94626, 1700000000000L);
		assertEquals("44.40564", text(init.latitude));
		assertEquals("8.94626", text(init.longitude));
		// 1.5 m/s × 3.6 = 5.40 km/h; accuracy 4 is shown with one decimal and no space, and
		// altitude as whole metres.
		assertEquals("5.40 km/h", text(init.speed));
		assertEquals("19 m", text(init.altitude));
		assertEquals("4.0m", text(init.precision));
		assertEquals("90°", text(init.gpsBearing));
		// Three more seconds would cover more than one toggle, yet every data view keeps the value
		// colour, so blinking stops once a position arrives.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		for (TextView view : init.dataViews) {
			assertEquals(value, view.getCurrentTextColor());
		}
	}

	@Test
	public void azimuthTurnsTheCompass() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The sensor must be added to the shadow SensorManager before start, so that the activity
		// finds it and registers its listener.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		Init init = start().get();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] {90f, 0f, 0f}).setTimestamp(1).build());
		ShadowLooper.idleMainLooper();
		// The "rotation" field is read by reflection. An azimuth of 90 gives −90: the compass
		// turns opposite to the heading.
		assertEquals(-90f, (float) ReflectionHelpers.getField(init.myGpsView, "rotation"), 0f);
	}

	@Test
	public void everyFifthResumeAsksForAVoteUntilGiven() {
		ActivityController<Init> controller = start();
		Init init = controller.get();
		// start counts as the first resume, so resumes 2 to 4 show nothing and the fifth brings
		// the vote dialog.
		for (int resume = 2; resume <= 4; resume++) {
			controller.pause().resume();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.pause().resume();
		AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.votetitle), shadowOf(vote).getTitle());
		vote.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Declining the vote finishes the activity and leaves hasVoted false, so the prompt can
		// come back.
		assertTrue(init.isFinishing());
		assertFalse(AppSettings.load(init).hasVoted());

		init = start().get();
		// With no vote recorded, back shows the vote text instead of finishing.
		init.onBackPressed();
		vote = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.votetext), shadowOf(vote).getMessage());
		assertFalse(init.isFinishing());
		vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Accepting starts a view intent for a search by the app's package name.
		assertEquals("http://market.android.com/search?q=pname:com.andreabaccega.simplegps",
				shadowOf(init).getNextStartedActivity().getDataString());
		// reset clears the record of the last dialog, so the null check below sees only dialogs
		// from this new start.
		ShadowAlertDialog.reset();
		controller = start();
		// The fifth resume would prompt if no vote were stored; none appears, and back now
		// finishes at once, so the vote was persisted.
		for (int resume = 2; resume <= 5; resume++) {
			controller.pause().resume();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void buttonsOpenTheirScreensAndShareAndBookmarkNeedAFix() {
		ActivityController<Init> controller = start();
		Init init = controller.get();
		init.findViewById(R.id.share).performClick();
		assertEquals(app.getString(R.string.sorry_no_fix), ShadowToast.getTextOfLatestToast());
		// The toast record is reset between clicks, so the second assertion cannot pass on the
		// first toast.
		ShadowToast.reset();
		init.findViewById(R.id.bookmark).performClick();
		assertEquals(app.getString(R.string.sorry_no_fix), ShadowToast.getTextOfLatestToast());

		init.findViewById(R.id.settings).performClick();
		assertEquals(GpsPreferenceActivity.class.getName(),
				shadowOf(init).getNextStartedActivity().getComponent().getClassName());

		// The go-to-bookmarks button starts invisible with no bookmarks saved; one is added
		// through AppSettings, and a resume makes the button show.
		assertEquals(View.INVISIBLE, init.gotobookmark.getVisibility());
		AppSettings.load(init).addBookmark(Bookmark.builder().note("Home").build());
		controller.pause().resume();
		assertEquals(View.VISIBLE, init.gotobookmark.getVisibility());
		init.gotobookmark.performClick();
		assertEquals(Bookmarks.class.getName(),
				shadowOf(init).getNextStartedActivity().getComponent().getClassName());
	}
}
