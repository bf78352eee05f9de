/*
 * Checks the bookmark flow across two activities, reusing MainScreenTest's start, fix and text
 * helpers. Bookmarks are saved from the main screen through a text dialog. The list activity is
 * built from the intent the main screen started, and later positions update each row's distance
 * and pointer. Rows are deleted through a per-row dialog, and reading the list back through
 * AppSettings shows that deletions reach storage.
 */
package com.andreabaccega.simplegps.activities;

import static com.andreabaccega.simplegps.activities.MainScreenTest.fix;
import static com.andreabaccega.simplegps.activities.MainScreenTest.start;
import static com.andreabaccega.simplegps.activities.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.R;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
	/**
	 * This needs a position to have been given first: without one, the button only shows a toast,
	 * and getLatestAlertDialog would return an older dialog or null.
	 */
	static void saveBookmark(Init init, String note) {
		init.findViewById(R.id.bookmark).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(init.getString(R.string.bookmark), shadowOf(dialog).getTitle());
		((EditText) dialog.findViewById(android.R.id.input)).setText(note);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens the action dialog of a row, picks the action (or none) and presses OK. */
	static void act(Bookmarks bookmarks, int row, int action) {
		ListView list = bookmarks.getListView();
		// Row index is used as both child index and position, which holds only while the list is
		// not scrolled; these short lists never scroll.
		list.performItemClick(list.getChildAt(row), row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A negative action presses OK with nothing chosen; the test uses this to check that the
		// list is left unchanged.
		if (action >= 0) {
			shadowOf(dialog).clickOnItem(action);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Bookmarks open(Init init) {
		init.findViewById(R.id.gotobookmark).performClick();
		// getNextStartedActivity removes the intent it returns, so each call to open consumes one
		// start from Init.
		return Robolectric.buildActivity(Bookmarks.class, shadowOf(init).getNextStartedActivity()).setup().get();
	}

	@Test
	public void bookmarksAreSavedListedWithDistanceAndDeleted() {
		// A fixed zone makes the date and time strings asserted below independent of the machine's
		// zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		ActivityController<Init> controller = start();
		Init init = controller.get();
		fix(44.40564, 8.94626, 1700000000000L);
		saveBookmark(init, "Home");
		assertEquals(View.VISIBLE, init.gotobookmark.getVisibility());
		fix(44.40664, 8.94626, 1700000060000L);
		// An empty note is stored and later shown with the default label "Bookmark".
		saveBookmark(init, "");

		Bookmarks bookmarks = open(init);
		// About 1 km north of the first bookmark.
		fix(44.41464, 8.94626, 1700000120000L);
		ListView list = bookmarks.getListView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Home", text(row.findViewById(R.id.tv_note)));
		assertEquals("14 November 2023", text(row.findViewById(R.id.tv_date)));
		assertEquals("22:13", text(row.findViewById(R.id.tv_time)));
		assertEquals("44.40564", text(row.findViewById(R.id.tv_latitude)));
		assertEquals("5.40 km/h", text(row.findViewById(R.id.tv_speed)));
		assertEquals("19 m", text(row.findViewById(R.id.tv_elevation)));
		assertEquals("1.00 km", text(row.findViewById(R.id.tv_distance)));
		// computeRotation is called by name through reflection, so renaming it breaks this test
		// only at run time. abs accepts both 180 and −180.
		float rotation = ReflectionHelpers.callInstanceMethod(row.findViewById(R.id.pointer), "computeRotation");
		assertEquals(180f, Math.abs(rotation), 0.5f);
		assertEquals("Bookmark", text(list.getChildAt(1).findViewById(R.id.tv_note)));
		assertEquals("889 m", text(list.getChildAt(1).findViewById(R.id.tv_distance)));

		// Pressing OK with no action keeps both rows; action 0 then deletes row 0, "Home".
		act(bookmarks, 0, -1);
		assertEquals(2, list.getAdapter().getCount());
		act(bookmarks, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		// The list is reopened to prove the deletion reached storage, not only the adapter; idling
		// lets the new rows lay out before child 0 is read.
		bookmarks = open(init);
		assertEquals(1, bookmarks.getListView().getAdapter().getCount());
		ShadowLooper.idleMainLooper();
		assertEquals("Bookmark", text(bookmarks.getListView().getChildAt(0).findViewById(R.id.tv_note)));
		act(bookmarks, 0, 0);
		assertEquals(0, AppSettings.load(init).getBookmarks().size());
		// The visibility of the go-to-bookmarks button is refreshed on resume, so the activity
		// needs a pause and resume before the button hides.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, init.gotobookmark.getVisibility());
	}
}
