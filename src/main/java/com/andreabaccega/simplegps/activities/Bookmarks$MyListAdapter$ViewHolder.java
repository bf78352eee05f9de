package com.andreabaccega.simplegps.activities;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andreabaccega.simplegps.R;
import com.andreabaccega.simplegps.beans.Bookmark;
import com.andreabaccega.simplegps.widgets.Pointer;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Child views and formatters of one row. It is created once per inflated row and reused when the
 * row is recycled.
 */
class Bookmarks$MyListAdapter$ViewHolder {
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


	final Bookmarks$MyListAdapter adapter;
	private final SimpleDateFormat dateFormat;
	private final SimpleDateFormat timeFormat;


	public Bookmarks$MyListAdapter$ViewHolder(Bookmarks$MyListAdapter adapter, ViewGroup viewContainingUs) {
		this.adapter = adapter;
		// Formats use the default locale, for example "05 March 2014" and the 24-hour "14:07".
		dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
		timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		// Must run after the formatters are set. viewContainingUs has to contain every @Bind id,
		// otherwise binding throws.
		ButterKnife.bind(this, viewContainingUs);
	}

	public void bindBookmark(Bookmark bookmark) {
		latitude.setText(adapter.activity.settings.formatLatitude(bookmark.getLatitude()));
		longitude.setText(adapter.activity.settings.formatLongitude(bookmark.getLongitude()));
		// A null or empty note shows the fixed label "Bookmark".
		note.setText(TextUtils.isEmpty(bookmark.getNote()) ? "Bookmark" : bookmark.getNote());
		date.setText(dateFormat.format(bookmark.getDate()));
		time.setText(timeFormat.format(bookmark.getDate()));
		speed.setText(adapter.activity.settings.formatSpeed(bookmark.getVelocity()));
		elevation.setText(adapter.activity.settings.formatAltitude(bookmark.getAltitude()));

		this.pointer.setTargetLocation(bookmark.buildLocation());
		this.pointer.setCurLocation(adapter.activity.currentLocation);

		// Until the first location arrives, distance shows a placeholder and the pointer gets a
		// null current location.
		if (adapter.activity.currentLocation!=null)
			distance.setText(adapter.activity.settings.formatDistance((double )adapter.activity.currentLocation.distanceTo(bookmark.buildLocation())));
		else
			distance.setText(R.string.dft_empty_value);
	}
}
