/*
 * Relays a view click to Init.onClickBookmark; the view is ignored, so any view bound to this
 * listener triggers the same action.
 */
package com.andreabaccega.simplegps.activities;

import android.view.View;

/**
 * Forwards a click to Init.onClickBookmark, as Init$$ViewBinder wires it.
 */
class BookmarkClickListener implements View.OnClickListener {
	private final Init target;

	BookmarkClickListener(Init$$ViewBinder<?> binder, Init target) {
		this.target = target;
	}

	@Override public void onClick(View v) {
		target.onClickBookmark();
	}
}
