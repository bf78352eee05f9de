package com.andreabaccega.simplegps.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.GpsApp;
import com.andreabaccega.simplegps.GpsSensorManager;
import com.andreabaccega.simplegps.R;
import com.squareup.otto.Subscribe;

/**
 * List of saved bookmarks. Each row shows its distance and direction from the latest location
 * received on the bus.
 */
public class Bookmarks extends ListActivity {

	int pendingPosition = -1;
	int clickedPosition = -1;
	private GpsSensorManager tracker = null;
	private DialogInterface.OnClickListener confirmListener = new BookmarkConfirmListener(Bookmarks.this);
	private DialogInterface.OnClickListener actionListener = new BookmarkActionListener(Bookmarks.this);
	AppSettings settings;
	Location currentLocation;

	@Override
	public ListAdapter getListAdapter() {
		return getBookmarkAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarklistlayout);
		settings = AppSettings.load(this);
		setListAdapter(new Bookmarks$MyListAdapter(Bookmarks.this, settings.getBookmarks()));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// tracker is created in onResume, which always runs before onPause, so it is set here.
		tracker.stop();
		// Matches the register in onResume, so location events stop while the screen is hidden.
		GpsApp.getBus().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tracker == null) {
			tracker = new GpsSensorManager(this);
		}
		tracker.start();
		GpsApp.getBus().register(this);
	}

	@Subscribe
	public void onCurLocation(Location loc) {
		currentLocation = loc;
		getBookmarkAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tracker != null) {
			// The tracker survives pause and resume and is released only here.
			tracker.release();
			tracker = null;
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Remembered for the dialog listeners. A checked item of -1 opens the dialog with no
		// action selected.
		clickedPosition = position;
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_delete)
				.setSingleChoiceItems(R.array.bookmark_actions, -1, actionListener)
				.setPositiveButton(android.R.string.ok, confirmListener).setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public Bookmarks$MyListAdapter getBookmarkAdapter() {
		// getListAdapter is overridden to call this method, so super is needed here to avoid
		// endless recursion. The cast holds because onCreate only sets a Bookmarks$MyListAdapter.
		return (Bookmarks$MyListAdapter) super.getListAdapter();
	}

}
