/*
 * Answers No on the vote dialog by finishing Init, so hasVoted stays false.
 */
package com.andreabaccega.simplegps.activities;

import android.content.DialogInterface;

/**
 * Leaves the vote unset and closes the main screen.
 */
class VoteNoListener implements DialogInterface.OnClickListener {
	private final Init init;

	VoteNoListener(Init init) {
		this.init = init;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		init.finish();
	}
}
