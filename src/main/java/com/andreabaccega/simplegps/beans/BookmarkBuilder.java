/*
 * Collects bookmark fields through chained setters, each of which returns this, then passes them
 * all to the Bookmark constructor. Fields never set keep Java defaults: 0 for numbers, null for
 * note and location. build may be called again, and each call gives a new Bookmark with the same
 * values.
 */
package com.andreabaccega.simplegps.beans;

import android.location.Location;

/**
 * Builds a Bookmark one field at a time; see Bookmark.builder().
 */
public class BookmarkBuilder {
	private long date;
	private String note;
	private double latitude;
	private double longitude;
	private double accuracy;
	private float velocity;
	private double altitude;
	private Location location;

	public BookmarkBuilder date(long date) {
		this.date = date;
		return this;
	}

	public BookmarkBuilder note(String note) {
		this.note = note;
		return this;
	}

	public BookmarkBuilder latitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public BookmarkBuilder longitude(double longitude) {
		this.longitude = longitude;
		return this;
	}

	public BookmarkBuilder accuracy(double accuracy) {
		this.accuracy = accuracy;
		return this;
	}

	public BookmarkBuilder velocity(float velocity) {
		this.velocity = velocity;
		return this;
	}

	public BookmarkBuilder altitude(double altitude) {
		this.altitude = altitude;
		return this;
	}

	public BookmarkBuilder location(Location location) {
		this.location = location;
		return this;
	}

	public Bookmark build() {
		// The argument order must match the Bookmark constructor; latitude and longitude are both
		// double, so a swap would still compile.
		return new Bookmark(date, note, latitude, longitude, accuracy, velocity, altitude, location);
	}
}
