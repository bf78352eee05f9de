/*
 * Relays any click on its bound view to Init.onClickGotoBookmark and ignores the clicked view.
 */
package com.andreabaccega.simplegps.activities;

import android.view.View;

/**
 * Forwards a click to Init.onClickGotoBookmark, as Init$$ViewBinder wires it.
 */
class GotoBookmarkClickListener implements View.OnClickListener {
	private final Init target;

	GotoBookmarkClickListener(Init$$ViewBinder<?> binder, Init target) {
		this.target = target;
	}

	@Override public void onClick(View v) {
		target.onClickGotoBookmark();
	}
}
