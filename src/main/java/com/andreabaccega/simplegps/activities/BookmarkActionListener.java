/*
 * Records which item of the bookmark's action list was tapped in Bookmarks.pendingPosition;
 * BookmarkConfirmListener reads it and resets it when OK is pressed.
 */
package com.andreabaccega.simplegps.activities;

import android.content.DialogInterface;

/**
 * Keeps the action picked in the dialog of a bookmark until OK runs it.
 */
class BookmarkActionListener implements DialogInterface.OnClickListener {
	private final Bookmarks bookmarks;

	BookmarkActionListener(Bookmarks bookmarks) {
		this.bookmarks = bookmarks;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		bookmarks.pendingPosition = which;
	}
}
