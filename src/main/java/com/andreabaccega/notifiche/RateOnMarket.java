/*
 * Offers to open the app's market page, either as a dialog or as a status-bar notification, gated
 * by a counter kept in private shared preferences. Every notifyAlert and notifyStatus call first
 * runs isTime, which advances that counter. Only the call that finds it at 2 gets true, so the
 * prompt appears once while the stored counter lasts, unless forceAlert is set. Both prompt paths
 * open the page through buildMarketIntent.
 */
package com.andreabaccega.notifiche;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/*
 * Propone di aprire la pagina dell'app nel market alla terza chiamata a isTime().
 */
public class RateOnMarket {

	private static final String KEY = "RATEONMARKET";

	public static Intent buildMarketIntent(String pname) {
		Intent i = new Intent();
		Uri u =Uri.parse("http://market.android.com/search?q=pname:" + pname);
		// NEW_TASK lets the intent be started from a non-activity context, such as the
		// notification's PendingIntent.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(u);
		return i;

	}

	/**
	 * The counter goes 0→1→2 with false, then the third call sees 2, stores 3 and returns true.
	 * From 3 on, neither branch writes and every call returns false.
	 */
	private static boolean isTime(final Context ctx) {
		final SharedPreferences sp = ctx.getSharedPreferences("notification",
				Context.MODE_PRIVATE);

		if (sp.getInt(KEY, 0) == 2) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(KEY, sp.getInt(KEY, 0) + 1);
			editor.commit();
			return true;
		} else {
			if (sp.getInt(KEY, 0) < 2) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt(KEY, sp.getInt(KEY, 0) + 1);
				editor.commit();
			}
			return false;
		}
	}

	public static void notifyAlert(final Context ctx,
			final String pname, String titolo, String msg) {
		notifyAlert(ctx, pname, titolo, msg, 0);
	}

	public static void notifyAlert(final Context ctx,
			final String pname, String titolo, String msg, int icona, boolean forceAlert) {
		// isTime is evaluated before forceAlert, so a forced alert still advances the counter.
		if (isTime(ctx) || forceAlert) {
			final DialogInterface.OnClickListener OkListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ctx.startActivity(buildMarketIntent(pname));
				}
			};
			AlertDialog.Builder myBuilder = new AlertDialog.Builder(ctx);
			myBuilder.setCancelable(true);
			myBuilder.setPositiveButton("Ok", OkListener);
			myBuilder.setNegativeButton("No", null);
			myBuilder.setTitle(titolo);
			myBuilder.setMessage(msg);
			// An icon of 0, as passed by the four-argument overload, leaves the dialog without an
			// icon.
			if (icona != 0)
				myBuilder.setIcon(icona);
			AlertDialog myDialog = myBuilder.create();
			myDialog.show();
		}
	}

	public static void notifyAlert(final Context ctx,
			final String pname, String titolo, String msg, int icona) {
		notifyAlert(ctx,pname,titolo,msg,icona,false);
	}

	public static void notifyStatus(final Context ctx, int icon, String pname,
			String title, String msg) {

		if (isTime(ctx)) {

			NotificationManager mNotificationManager = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(icon, msg,
					System.currentTimeMillis());
			Intent i = buildMarketIntent(pname);

			// FLAG_UPDATE_CURRENT with request code 1 reuses the same PendingIntent across calls,
			// replacing its extras.
			PendingIntent cIntent = PendingIntent.getActivity(ctx, 1, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification = Notification.Builder.recoverBuilder(ctx, notification).setContentTitle(title)
					.setContentText(msg).setContentIntent(cIntent).build();
			// Assignment replaces any flags set earlier, so the notification carries only
			// auto-cancel and is removed once tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The fixed id 2 makes a repeat post replace the earlier notification instead of
			// adding one.
			mNotificationManager.notify(2, notification);

		}
	}

}
