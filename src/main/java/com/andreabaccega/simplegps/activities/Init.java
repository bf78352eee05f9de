/*
 * Main screen: shows the latest GPS fix as text values and a satellite compass, and offers share,
 * bookmark, settings and bookmark-list actions. Location and Azimuth events arrive from the app
 * bus between onResume, which registers and starts the sensor manager, and onPause, which
 * unregisters and stops it; onDestroy releases the manager. onNewLocation stores the fix and sets
 * hasFix, which share and bookmark check before acting and startGraphicElements uses to choose the
 * value color. Settings are reloaded on each resume, and resumes are counted to decide when to ask
 * for a vote.
 */
package com.andreabaccega.simplegps.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.GpsApp;
import com.andreabaccega.simplegps.GpsSensorManager;
import com.andreabaccega.simplegps.LocationSharer;
import com.andreabaccega.simplegps.R;
import com.andreabaccega.simplegps.beans.Azimuth;
import com.andreabaccega.simplegps.widgets.GpsView;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

public class Init extends Activity {
	/**
	 * The same six TextViews as the single fields below, grouped so a color can be applied to all
	 * of them in one ButterKnife.apply call.
	 */
	@Bind({ R.id.latitude, R.id.longitude, R.id.velocita, R.id.altitude,
			R.id.precision, R.id.gps_bearing }) List<TextView> dataViews;
	static final ButterKnife.Setter<TextView, String> textSetter = new TextSetter();
	/**
	 * Applied with a resolved color int to every view in dataViews.
	 */
	static final ButterKnife.Setter<TextView, Integer> colorSetter = new ColorSetter();

	@Bind(R.id.latitude) TextView latitude;
	@Bind(R.id.longitude) TextView longitude;
	@Bind(R.id.precision) TextView precision;
	@Bind(R.id.velocita) TextView speed;
	@Bind(R.id.altitude) TextView altitude;
	@Bind(R.id.gps_bearing) TextView gpsBearing;
	@Bind(R.id.legend_velocita) TextView tvLegendVelocita;
	@Bind(R.id.legend_altitude) TextView tvLegendAltitude;

    @Bind(R.id.gpsview) GpsView myGpsView;
	@Bind(R.id.gotobookmark) View gotobookmark;

	/**
	 * One listener instance serves both the OK and the No button of the enable-GPS dialog.
	 */
	DialogInterface.OnClickListener gpsDialogListener = new GpsDialogListener(this);

	AppSettings settings;
	/**
	 * Receives the delayed what=1 message posted in onResume; onPause removes any still pending.
	 */
	private final Handler uiHandler = new UiHandler(this);

	/**
	 * Say if we have a fix or not.
	 */
	boolean hasFix = false;
	/**
	 * This is the last well-known location.
	 */
	Location lastLocation = null;
	/**
	 * Created lazily in onResume and nulled in onDestroy, so one instance is reused across pause
	 * and resume cycles.
	 */
	private GpsSensorManager sensors = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup view
		setContentView(R.layout.main);
		// read settings
		settings = AppSettings.load(this);


		// Runs again on every onResume, so the views are rebound and recolored each time the
		// screen returns.
		startGraphicElements();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The delayed message is posted only while no fix has arrived.
		if (!hasFix) {
			Message msg = uiHandler.obtainMessage();
			msg.arg1 = 0;
			msg.what = 1;
			uiHandler.sendMessageDelayed(msg,
					1000L);
		}

		LocationManager locationManager = (LocationManager) getSystemService(
				Context.LOCATION_SERVICE);
		boolean hasEnabledGps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// show dialog in case gps is not enabled
		if (!hasEnabledGps) {
			showEnableGpsDialog();
		}

		// Paired with unregister in onPause, so bus events reach this activity only while it is
		// resumed.
		GpsApp.getBus().register(this);
		if (this.sensors == null) this.sensors = new GpsSensorManager(this);
		sensors.start();

		// Reloaded on every resume so that changes made while the screen was away take effect in
		// the formats and the bookmark-list button.
		this.settings = AppSettings.load(this);

		if (this.settings.showGotoBookmark()) {
			gotobookmark.setVisibility(View.VISIBLE);
		} else {
			gotobookmark.setVisibility(View.INVISIBLE);
		}

		// With a stored fix, this repaints the values using the settings just reloaded.
		startGraphicElements();

		// The count is incremented before the check, so a count going from 9 to 10 triggers the
		// prompt because 10 % 5 == 0.
		settings.incrementLaunchCount();

		// ask for a vote every fifth time until the user has voted.
		if (!this.settings.hasVoted() && this.settings.getLaunchCount() % 5 == 0) {
			showVoteDialog();
		}
	}



	private void showVoteDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.votetitle)
				.setMessage(R.string.votetext)
				.setPositiveButton(android.R.string.ok, new VoteYesListener(this))
				.setNegativeButton(android.R.string.no, new VoteNoListener(this)).show();
	}

	@Override
	public void onBackPressed() {
		// Back leaves the screen only once hasVoted is true; until then each press shows the vote
		// dialog instead.
		if (!this.settings.hasVoted()) {
			showVoteDialog();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		GpsApp.getBus().unregister(this);
		// sensors is non-null here because onResume always creates it before any pause.
		sensors.stop();

		// remove all the pending timeout messages
		uiHandler.removeMessages(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sensors.release();
		this.sensors = null;
	}

	public void startGraphicElements() {
		// Binding is repeated on each call. With a stored fix, values get the normal color and are
		// redrawn; otherwise they keep the pending color.
		Log.d("SimpleGPS", "startGraphicElements");
		// bind views
		ButterKnife.bind(this);

		// values are shown in the pending color until there is a fix.
		if (hasFix && lastLocation != null) {
			// color values.
			ButterKnife.apply(dataViews, colorSetter, getResources().getColor(R.color.valueTextColor));
			updateUi(lastLocation);
		} else {
			ButterKnife.apply(dataViews, colorSetter, getResources().getColor(R.color.colorPending));
		}
	}

	@Subscribe public void onAzimuth(Azimuth azimuth) {
		if (azimuth != null) {
			// Null events are ignored; otherwise the compass widget rotates to the heading and
			// redraws itself.
			myGpsView.rotateTo(azimuth.getValue());
		}
	}


    @Subscribe public void onNewLocation(Location fix) {

		if (fix != null) {
			hasFix = true;
			lastLocation = fix;
			// Switches satellites used in the fix from pending to used icons on the widget's next
			// draw.
			myGpsView.setHasFix();
			ButterKnife.apply(dataViews, colorSetter, getResources().getColor(R.color.valueTextColor));
			updateUi(lastLocation);
		}
	}

	@OnClick (R.id.settings) public void onClickSettings() {
		startActivity(new Intent(this, GpsPreferenceActivity.class));
	}

	@OnClick (R.id.share) public void onCLickShare() {
		// Without a fix, share and bookmark only show a toast.
		if (!hasFix) {
			Toast.makeText(Init.this, getString(R.string.sorry_no_fix),
					Toast.LENGTH_LONG).show();
		} else {
			LocationSharer.share(lastLocation, this, settings.getShareFormat());
		}
	}

	@OnClick (R.id.bookmark) public void onClickBookmark() {
		if (!hasFix) {
			Toast.makeText(Init.this, getString(R.string.sorry_no_fix),
					Toast.LENGTH_LONG).show();
		} else {
			// ask for note!
			// Set an EditText view to get user input
			LayoutInflater factory = LayoutInflater.from(Init.this);
			// Inflated with a null parent because the dialog, not the activity layout, hosts the
			// note view.
			final View textEntryView = factory.inflate(
					R.layout.layout_note_bookmark, null);
			final EditText et = (EditText) textEntryView
					.findViewById(android.R.id.input);

			// The EditText is handed to BookmarkSaveListener so the typed note is available when
			// OK is pressed; Cancel only closes the dialog.
			new AlertDialog.Builder(Init.this)
					.setTitle(R.string.bookmark)
					.setView(textEntryView)
					.setPositiveButton(android.R.string.ok, new BookmarkSaveListener(this, et))
					.setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	@OnClick (R.id.gotobookmark) public void onClickGotoBookmark() {
		startActivity(new Intent(this, Bookmarks.class));
	}

	/**
	 * Updates ui based on the given location.
	 *
	 * @param location
	 *            the current location
	 */
    public void updateUi(Location location) {
		Log.d("SimpleGPS", "doUiUpdate");

		// A null location leaves all values unchanged.
		if (location != null) {
			// Speed and accuracy keep their previous text when a fix lacks them, while altitude
			// and bearing fall back to the empty placeholder.
			if (location.hasSpeed()) {
				speed.setText(settings.formatSpeed(location.getSpeed()));
			}
			if (location.hasAltitude()) {
				altitude.setText(settings.formatAltitude(location.getAltitude()));
			} else
				altitude.setText(R.string.dft_empty_value);

			// accuracy format
			if (location.hasAccuracy()) {
				precision.setText(
						settings.formatAccuracy(location.getAccuracy()));
			}

			// bearing format
			if (location.hasBearing()) {
				// Rounded to whole degrees with Locale.US, so the separator does not vary by
				// device locale; a bearing of 123.6 shows as "124°".
				gpsBearing.setText(
						String.format(Locale.US, "%.0f", location.getBearing()) + "\u00b0");
			} else
				gpsBearing.setText(R.string.dft_empty_value);

			// Latitude degrees
			latitude.setText(settings.formatLatitude(location.getLatitude()));
			longitude.setText(settings.formatLongitude(location.getLongitude()));
        }
	}

	public void showEnableGpsDialog() {
		// The dialog cannot be cancelled, so the user must press one of the two buttons.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.builder_enable_gps_title))
				.setMessage(getString(R.string.builder_enable_gps_message))
				.setPositiveButton(android.R.string.ok, gpsDialogListener)
				.setNegativeButton(android.R.string.no, gpsDialogListener)
				.setCancelable(false).show();
	}

}
