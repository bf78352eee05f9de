/*
 * Acts on two indexes held by Bookmarks: the action picked earlier and the bookmark that opened
 * the dialog.
 */
package com.andreabaccega.simplegps.activities;

import android.content.DialogInterface;

/**
 * Runs the picked action of bookmark_actions on the clicked bookmark: 0 deletes it. With no action
 * picked nothing changes.
 */
class BookmarkConfirmListener implements DialogInterface.OnClickListener {
	private final Bookmarks bookmarks;

	BookmarkConfirmListener(Bookmarks bookmarks) {
		this.bookmarks = bookmarks;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		// which is the button pressed and is ignored; only the stored action index decides what
		// happens.
		if (bookmarks.pendingPosition == 0) {
			bookmarks.settings.removeBookmark(bookmarks.clickedPosition);
			// Reloading from storage keeps the adapter's positions matching the stored indexes,
			// which later clickedPosition values rely on.
			bookmarks.getBookmarkAdapter().setBookmarks(bookmarks.settings.getBookmarks());
		}
		// The next dialog opens with no action picked.
		bookmarks.pendingPosition = -1;
	}
}
