/*
 * Holds one saved position with its note and timestamp, and can turn itself back into an Android
 * Location. The location field is transient, so serialization skips it. buildLocation rebuilds the
 * location from the stored values on first use and caches it.
 */
package com.andreabaccega.simplegps.beans;

import android.location.Location;

public class Bookmark {
	private long date;
	private String note;

	private double latitude;
	private double longitude;
	private double accuracy;
	private float velocity;
	private double altitude;
    private transient Location location;

	/**
	 * Package-private, so code elsewhere creates instances through builder().
	 */
	Bookmark(long date, String note, double latitude, double longitude, double accuracy,
             float velocity, double altitude, Location location) {
		this.date = date;
		this.note = note;
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.velocity = velocity;
		this.altitude = altitude;
        this.location = location;
	}

	public static BookmarkBuilder builder() {
		return new BookmarkBuilder();
	}


    public long getDate() {
		return date;
	}

	public String getNote() {
		return note;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public float getVelocity() {
		return velocity;
	}

	public double getAltitude() {
		return altitude;
	}

    /**
     * Returns null until buildLocation has run, unless a location was passed to the constructor.
     */
    public Location getLocation() {
        return location;
    }

    /**
     * After the first call the cached object is returned, so later calls see any changes made to
     * it. Accuracy is narrowed to float, and no bearing is set.
     */
    public Location buildLocation() {
        if (location == null) {
            location = new Location("bookmark");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAltitude(altitude);
            location.setAccuracy((float) accuracy);
            location.setSpeed(velocity);
            location.setTime(date);
        }

        return location;
    }
}
