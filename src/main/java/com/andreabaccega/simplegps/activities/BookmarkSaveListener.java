/*
 * Runs on the save dialog's button. It copies time, position, accuracy, speed and altitude from
 * Init.lastLocation into a new bookmark together with the note's text.
 */
package com.andreabaccega.simplegps.activities;

import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.widget.EditText;

import com.andreabaccega.simplegps.beans.Bookmark;

/**
 * Saves Init's last fix as a bookmark with the note typed, and shows the gotobookmark button.
 */
class BookmarkSaveListener implements DialogInterface.OnClickListener {
	private final Init init;
	private final EditText note;

	BookmarkSaveListener(Init init, EditText note) {
		this.init = init;
		this.note = note;
	}

	@Override public void onClick(DialogInterface dialog, int which) {
		// lastLocation must be non-null here, because every field below is read from it.
		Location fix = init.lastLocation;
		init.settings.addBookmark(Bookmark.builder().date(fix.getTime()).note(note.getText().toString())
				.latitude(fix.getLatitude()).longitude(fix.getLongitude()).accuracy(fix.getAccuracy())
				.velocity(fix.getSpeed()).altitude(fix.getAltitude()).location(fix).build());
		// The goto button is shown because the list now holds at least one entry.
		init.gotobookmark.setVisibility(View.VISIBLE);
	}
}
