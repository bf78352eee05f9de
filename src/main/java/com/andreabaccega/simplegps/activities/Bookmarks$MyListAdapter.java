package com.andreabaccega.simplegps.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.andreabaccega.simplegps.R;
import com.andreabaccega.simplegps.beans.Bookmark;

import java.util.List;

/**
 * Adapter over the bookmark list. Rows read the unit settings and the current location through
 * activity.
 */
class Bookmarks$MyListAdapter extends BaseAdapter {
	private List<Bookmark> bookmarks;
	final Bookmarks activity;

	/**
	 * The list is kept by reference, not copied.
	 */
	public Bookmarks$MyListAdapter(Bookmarks activity, List bookmarks) {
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
		// The id is just the position, so it is not tied to a particular bookmark.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		Bookmarks$MyListAdapter$ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView supplied
		// by ListView is null.
		if (v == null) {
			// attachToRoot is false because ListView adds the row itself.
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmarklistitem, parent, false);

			// Creates a ViewHolder and store references to the children views
			// we want to bind data to.
			holder = new Bookmarks$MyListAdapter$ViewHolder(this, (ViewGroup) v);
			v.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the children views.
			holder = (Bookmarks$MyListAdapter$ViewHolder) v.getTag();
		}

		holder.bindBookmark(getBookmark(position));

		return v;
	}

	public void setBookmarks(List<Bookmark> bookmarks) {
		this.bookmarks = bookmarks;
		// Invalidated rather than changed, because the whole previous list is replaced.
		this.notifyDataSetInvalidated();
	}
}
