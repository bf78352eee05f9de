/*
 * Fills the nine view fields of a bookmark row holder from the row layout by resource id, and
 * clears them again. ViewHolder's constructor reaches bind through ButterKnife.bind.
 */
package com.andreabaccega.simplegps.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.andreabaccega.simplegps.R;

public class Bookmarks$MyListAdapter$ViewHolder$$ViewBinder<T extends Bookmarks.MyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each view is looked up as required, so a layout missing one of these ids fails here rather
	 * than leaving a null field. castView then converts the view to the field's declared type,
	 * such as TextView or Pointer.
	 */
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.latitude = finder.castView((View) finder.findRequiredView(source, R.id.tv_latitude, "field 'latitude'"), R.id.tv_latitude, "field 'latitude'");
		target.longitude = finder.castView((View) finder.findRequiredView(source, R.id.tv_longitude, "field 'longitude'"), R.id.tv_longitude, "field 'longitude'");
		target.date = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'date'"), R.id.tv_date, "field 'date'");
		target.time = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'time'"), R.id.tv_time, "field 'time'");
		target.elevation = finder.castView((View) finder.findRequiredView(source, R.id.tv_elevation, "field 'elevation'"), R.id.tv_elevation, "field 'elevation'");
		target.note = finder.castView((View) finder.findRequiredView(source, R.id.tv_note, "field 'note'"), R.id.tv_note, "field 'note'");
		target.speed = finder.castView((View) finder.findRequiredView(source, R.id.tv_speed, "field 'speed'"), R.id.tv_speed, "field 'speed'");
		target.distance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'distance'"), R.id.tv_distance, "field 'distance'");
		target.pointer = finder.castView((View) finder.findRequiredView(source, R.id.pointer, "field 'pointer'"), R.id.pointer, "field 'pointer'");
	}

	/**
	 * Nulling the fields drops the holder's references to the row's views.
	 */
	@Override public void unbind(T target) {
		target.latitude = null;
		target.longitude = null;
		target.date = null;
		target.time = null;
		target.elevation = null;
		target.note = null;
		target.speed = null;
		target.distance = null;
		target.pointer = null;
	}
}
