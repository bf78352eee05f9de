/*
 * Builds a link and a readable position from a fix and hands the link to BuchShortener. When
 * either listener callback fires, it sends the position and a link through a share chooser. A
 * progress dialog that cannot be cancelled covers the wait. Both callbacks end in send, which
 * dismisses it.
 */
package com.andreabaccega.simplegps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;

import com.andreabaccega.weblib.BuchShortener;
import com.andreabaccega.weblib.ShortenUrlListener;

import java.util.Locale;

/**
 * Shares a position: its link is shortened, then sent through a chooser with the position before
 * it. The long link is sent when shortening fails.
 */
public class LocationSharer {

	/**
	 * @param decimal the coordinate format of the shared text, as AppSettings.getShareFormat gives it
	 */
	public static void share(Location location, final Activity activity, boolean decimal) {
		// The final true makes the dialog indeterminate: a spinner with no progress value.
		final ProgressDialog pd = ProgressDialog.show(activity, activity.getString(R.string.pd_title),
				activity.getString(R.string.pd_text), true);
		// The dialog is dismissed only from the shortener callbacks below.
		pd.setCancelable(false);

		// Locale.US keeps a '.' decimal separator in the query. acc is the accuracy as the app
		// shows it. time is Unix seconds.
		final String longUrl = "http://www.gpsshare.example/gps-for-android/gps-android.php"
				+ "?lat=" + String.format(Locale.US, "%.5f", location.getLatitude())
				+ "&lon=" + String.format(Locale.US, "%.5f", location.getLongitude())
				+ "&acc=" + AppSettings.load(activity).formatAccuracy(location.getAccuracy())
				+ "&time=" + System.currentTimeMillis() / 1000;
		// The text follows the decimal flag, while the link's lat and lon are always "%.5f". With
		// decimal false, 45.75 and -9.5 read N 45°45'0" W 9°30'0", then a space and the link.
		final String position = AppSettings.formatCoordinate(location.getLatitude(), decimal, "N ", "S ")
				+ " " + AppSettings.formatCoordinate(location.getLongitude(), decimal, "E ", "W ") + " ";
		// now trying, then if it fails sending the long url
		BuchShortener.shortenUrl(longUrl, new ShortenUrlListener() {
			@Override
			public void onUrlShortened(String url) {
				send(url);
			}

			@Override
			public void onError() {
				send(longUrl);
			}

			private void send(String url) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.sharing_subject));
				send.putExtra(Intent.EXTRA_TEXT, position + url);
				send.setType("text/plain");
				activity.startActivityForResult(
						Intent.createChooser(send, activity.getString(R.string.sharing_dialog_title)), 0);
				// Dismissing only after the chooser starts keeps the spinner up for the whole
				// wait.
				pd.dismiss();
			}
		});
	}
}
