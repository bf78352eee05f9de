/*
 * Turns broadcast extras into a status-bar notification for the host app. createNotificationIntent
 * packs a title, text, a Base64-encoded large icon and a URI string into a broadcast PendingIntent
 * aimed at the app's own package. When that intent fires, onReceive reads the same four extra keys
 * back, builds an auto-cancelling notification and posts it. The key strings in both methods must
 * stay identical for this round trip to work.
 */
package com.andreabaccega.appnotificationlib.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

public class ANLNotificationMaker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String contentTitle = null;
		String contentText = null;
		String largeIcon = null;
		String dataUri = null;
		if (intent.hasExtra("EXTRA_CONTENTITLE"))
			contentTitle = intent.getStringExtra("EXTRA_CONTENTITLE");
		if (intent.hasExtra("EXTRA_CONTENTEXT"))
			contentText = intent.getStringExtra("EXTRA_CONTENTEXT");
		if (intent.hasExtra("EXTRA_LARGEICON"))
			largeIcon = intent.getStringExtra("EXTRA_LARGEICON");
		if (intent.hasExtra("EXTRA_DATAURI"))
			dataUri = intent.getStringExtra("EXTRA_DATAURI");

		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setAutoCancel(true);
		// Without a link the notification has nothing to open.
		if (dataUri != null) {
			Intent rsvp = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUri));
			rsvp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Tapping the notification opens the URI in whatever app handles ACTION_VIEW. NEW_TASK
			// is needed because the activity is started from a receiver, outside any activity.
			mBuilder.setContentIntent(PendingIntent.getActivity(context, 1, rsvp, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		mBuilder.setContentTitle(contentTitle).setContentText(contentText);

		try {
			// The small icon is the app's own launcher icon. If the package lookup fails, the
			// exception is only logged and the builder carries on without one.
			mBuilder.setSmallIcon(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if (!TextUtils.isEmpty(largeIcon)) {
			try {
				final byte[] decodedString = Base64.decode(largeIcon, Base64.DEFAULT);
				// A string that is not valid Base64 throws, which the catch below handles. Bytes
				// that are not an image make decodeByteArray return null, which the next check
				// skips.
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				if (decodedByte != null) {
					decodedByte.setDensity(DisplayMetrics.DENSITY_HIGH);
					mBuilder.setLargeIcon(decodedByte);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is fixed at 10, each new notification replaces the previous one instead
		// of stacking.
		mNotificationManager.notify(10, mBuilder.build());

	}

	public static PendingIntent createNotificationIntent(Context context, String contentTitle, String contentText, String largeIcon, String dataUri) {
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setAction("com.example.appnotificationlib.ANLNOTIFICATIONMAKER");
		intent.putExtra("EXTRA_CONTENTITLE", contentTitle);
		intent.putExtra("EXTRA_CONTENTEXT", contentText);
		intent.putExtra("EXTRA_LARGEICON", largeIcon);
		intent.putExtra("EXTRA_DATAURI", dataUri);

		// Request code 1 with FLAG_UPDATE_CURRENT reuses the PendingIntent for a matching intent
		// and overwrites its extras with the latest values.
		return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
