/*
 * Saves voted as true, so hasVoted reports it from then on, and then opens the market page built
 * from the app's own package name.
 */
package com.andreabaccega.simplegps.activities;

import android.content.DialogInterface;

import com.andreabaccega.notifiche.RateOnMarket;

/**
 * Marks the vote given and opens the app's market page.
 */
class VoteYesListener implements DialogInterface.OnClickListener {
	private final Init init;

	VoteYesListener(Init init) {
		this.init = init;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		init.settings.setVoted(true);
		init.startActivity(RateOnMarket.buildMarketIntent(init.getPackageName()));
	}
}
