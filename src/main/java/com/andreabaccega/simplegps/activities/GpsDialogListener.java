/*
 * One listener serves both dialog buttons and tells them apart by which.
 */
package com.andreabaccega.simplegps.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The enable-GPS dialog: OK opens the location source settings, No closes the dialog.
 */
class GpsDialogListener implements DialogInterface.OnClickListener {
	private final Init init;

	GpsDialogListener(Init init) {
		this.init = init;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// ACTION_LOCATION_SOURCE_SETTINGS opens the system screen where location providers
			// such as GPS are switched on.
			init.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else {
			dialog.dismiss();
		}
	}
}
