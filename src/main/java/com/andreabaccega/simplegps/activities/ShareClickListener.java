/*
 * Relays a click on its bound view to Init.onCLickShare.
 */
package com.andreabaccega.simplegps.activities;

import android.view.View;

/**
 * Forwards a click to Init.onCLickShare, as Init$$ViewBinder wires it.
 */
class ShareClickListener implements View.OnClickListener {
	private final Init target;

	ShareClickListener(Init$$ViewBinder<?> binder, Init target) {
		this.target = target;
	}

	@Override public void onClick(View v) {
		target.onCLickShare();
	}
}
