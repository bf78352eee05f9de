/*
 * Lists the bookmarks stored in app settings and shows each one's position, time, speed and
 * elevation, plus its distance and direction from the device's current location. While the
 * activity is in the foreground it runs a GpsSensorManager and listens on the app's event bus.
 * Each location event is stored in currentLocation and triggers a redraw of the visible rows,
 * whose ViewHolder reads that field. Tapping a row opens an action dialog handled by two listener
 * objects that are given this activity.
 */
package com.andreabaccega.simplegps.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.GpsApp;
import com.andreabaccega.simplegps.GpsSensorManager;
import com.andreabaccega.simplegps.R;
import com.andreabaccega.simplegps.beans.Bookmark;
import com.andreabaccega.simplegps.widgets.Pointer;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Bookmarks extends ListActivity {

	int pendingPosition = -1;
	/**
	 * Row index the action dialog was last opened for; it stays -1 until the first tap.
	 */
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
		// Rows read settings through the activity, so settings is loaded before the adapter is
		// created.
		setListAdapter(new MyListAdapter(Bookmarks.this, settings.getBookmarks()));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// tracker is not null here, since onResume creates it and runs before onPause.
		tracker.stop();
		GpsApp.getBus().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (tracker == null) {
			tracker = new GpsSensorManager(this);
		}
		tracker.start();
		// Registering on the bus lets onCurLocation receive locations only between onResume and
		// onPause.
		GpsApp.getBus().register(this);
	}

	@Subscribe
	public void onCurLocation(Location loc) {
		currentLocation = loc;
		// Rebinding the rows recomputes each distance and pointer against the new location.
		getBookmarkAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tracker != null) {
			// The tracker is released here and nulled, so a later onResume creates a new one.
			tracker.release();
			tracker = null;
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		clickedPosition = position;
		// No choice is preselected (-1). OK passes to confirmListener, and Cancel only closes the
		// dialog.
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_delete)
				.setSingleChoiceItems(R.array.bookmark_actions, -1, actionListener)
				.setPositiveButton(android.R.string.ok, confirmListener).setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public MyListAdapter getBookmarkAdapter() {
		// getListAdapter is overridden to call this method, so super is needed here to avoid
		// endless recursion. The cast holds because onCreate only sets a MyListAdapter.
		return (MyListAdapter) super.getListAdapter();
	}

	static class MyListAdapter extends BaseAdapter {
		private List<Bookmark> bookmarks;
		final Bookmarks activity;

		public MyListAdapter(Bookmarks activity, List bookmarks) {
			this.activity = activity;
			this.bookmarks = bookmarks;
		}

		@Override
		public int getCount() {
			return bookmarks.size();
		}

		@Override
		public Object getItem(int position) {
			return getBookmark(position);
		}

		public Bookmark getBookmark(int position) {
			return bookmarks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so it does not follow a bookmark if the list changes.
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (v == null) {
				// attachToRoot is false because ListView adds the row itself. parent is still
				// passed so the row's layout params are applied.
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmarklistitem, parent, false);

				// Creates a ViewHolder and store references to the children views
				// we want to bind data to.
				holder = new ViewHolder(this, (ViewGroup) v);
				v.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the children views.
				holder = (ViewHolder) v.getTag();
			}

			holder.bindBookmark(getBookmark(position));

			return v;
		}

		public void setBookmarks(List<Bookmark> bookmarks) {
			this.bookmarks = bookmarks;
			// The data set is invalidated rather than changed, because the whole backing list is
			// replaced.
			this.notifyDataSetInvalidated();
		}

		static class ViewHolder {
			@Bind(R.id.tv_latitude)
			TextView latitude;
			@Bind(R.id.tv_longitude)
			TextView longitude;
			@Bind(R.id.tv_date)
			TextView date;
			@Bind(R.id.tv_time)
			TextView time;
			@Bind(R.id.tv_elevation)
			TextView elevation;
			@Bind(R.id.tv_note)
			TextView note;
			@Bind(R.id.tv_speed)
			TextView speed;
			@Bind(R.id.tv_distance)
			TextView distance;
			@Bind(R.id.pointer)
			Pointer pointer;


			final MyListAdapter adapter;
			private final SimpleDateFormat dateFormat;
			private final SimpleDateFormat timeFormat;


			/**
			 * Each holder gets its own formatters, using the device locale for month names.
			 */
			public ViewHolder(MyListAdapter adapter, ViewGroup viewContainingUs) {
				this.adapter = adapter;
				dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
				timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
				// Fills the @Bind fields. bindBookmark relies on them, so this must run in the
				// constructor, before any row is bound.
				ButterKnife.bind(this, viewContainingUs);
			}

			public void bindBookmark(Bookmark bookmark) {
				latitude.setText(adapter.activity.settings.formatLatitude(bookmark.getLatitude()));
				longitude.setText(adapter.activity.settings.formatLongitude(bookmark.getLongitude()));
				// A null or empty note falls back to the label Bookmark.
				note.setText(TextUtils.isEmpty(bookmark.getNote()) ? "Bookmark" : bookmark.getNote());
				date.setText(dateFormat.format(bookmark.getDate()));
				time.setText(timeFormat.format(bookmark.getDate()));
				speed.setText(adapter.activity.settings.formatSpeed(bookmark.getVelocity()));
				elevation.setText(adapter.activity.settings.formatAltitude(bookmark.getAltitude()));

				this.pointer.setTargetLocation(bookmark.buildLocation());
				// currentLocation may still be null before the first fix; it is passed on as is.
				this.pointer.setCurLocation(adapter.activity.currentLocation);

				// distanceTo gives metres between the current fix and the bookmark, which
				// formatDistance turns into text. With no fix yet, the row shows the placeholder
				// string.
				if (adapter.activity.currentLocation!=null)
					distance.setText(adapter.activity.settings.formatDistance(adapter.activity.currentLocation.distanceTo(bookmark.buildLocation())));
				else
					distance.setText(R.string.dft_empty_value);
			}
		}
	}
}
