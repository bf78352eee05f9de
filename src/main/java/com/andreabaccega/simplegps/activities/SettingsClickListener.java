/*
 * Relays any click on its bound view to Init.onClickSettings; the view itself is ignored.
 */
package com.andreabaccega.simplegps.activities;

import android.view.View;

/**
 * Forwards a click to Init.onClickSettings, as Init$$ViewBinder wires it.
 */
class SettingsClickListener implements View.OnClickListener {
	private final Init target;

	SettingsClickListener(Init$$ViewBinder<?> binder, Init target) {
		this.target = target;
	}

	@Override public void onClick(View v) {
		target.onClickSettings();
	}
}
