/*
 * Drives a blink loop that reschedules itself on Init's data views. Each message recolors the
 * views and queues the next one, so the loop runs only as long as messages keep coming.
 */
package com.andreabaccega.simplegps.activities;

import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.andreabaccega.simplegps.R;

/**
 * While Init has no fix, each what 1 message shows the values in valueTextColor (arg1 0) or in
 * colorPending (arg1 1) and queues the next one a second later with arg1 flipped, so they blink.
 * It stops once there is a fix.
 */
class UiHandler extends Handler {
	private final Init init;

	UiHandler(Init init) {
		this.init = init;
	}

	@Override public void handleMessage(Message msg) {
		// Checking hasFix on every message ends the loop: once a fix arrives, no further message
		// is queued.
		if (msg.what != 1 || init.hasFix) {
			return;
		}
		ButterKnife.apply(init.dataViews, Init.colorSetter, init.getResources()
				.getColor(msg.arg1 == 0 ? R.color.valueTextColor : R.color.colorPending));
		// 1 - arg1 flips 0 to 1 and 1 to 0.
		Message next = obtainMessage(1, 1 - msg.arg1, 0);
		sendMessageDelayed(next, 1000L);
	}
}
