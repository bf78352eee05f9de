/*
 * Reads and writes the app's flags, launch count and bookmarks in the "units" SharedPreferences,
 * and turns raw meters and meters per second into display strings. Every getter and format method
 * reads the preference file afresh, so a flag changed through any instance applies to the next
 * string formatted. Each setter commits before it returns. Bookmarks are kept as one JSON array:
 * every add or remove loads the whole list, changes it and writes all of it back.
 */
package com.andreabaccega.simplegps;

import android.content.Context;
import android.content.SharedPreferences;

import com.andreabaccega.simplegps.beans.Bookmark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

/**
 * The user's settings and saved bookmarks. They live in the earlier version's preference file
 * "units", so its choices carry over: speedmetric and usedegree both default to true, meaning
 * metric units and decimal degrees.
 */
public class AppSettings {
	private final Context context;
	private final SharedPreferences sp;

	private AppSettings(Context context) {
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
		this.sp = context.getSharedPreferences("units", 0);
	}

	/**
	 * Builds a fresh wrapper on every call and caches nothing, since all state lives in the
	 * preference file.
	 */
	public static AppSettings load(Context context) {
		return new AppSettings(context);
	}

	public boolean usesDefaultUnits() {
		return sp.getBoolean("speedmetric", true);
	}

	public void setUsesDefaultUnits(boolean metric) {
		// commit writes synchronously, so a read right after this call already sees the new flag.
		sp.edit().putBoolean("speedmetric", metric).commit();
	}

	public boolean usesDefaultCoordinates() {
		return sp.getBoolean("usedegree", true);
	}

	public void setUsesDefaultCoordinates(boolean decimal) {
		sp.edit().putBoolean("usedegree", decimal).commit();
	}

	/**
	 * Speed in m/s as km/h, or as mph when imperial: 10 m/s gives "36.00 km/h" or "22.37 mph".
	 */
	public String formatSpeed(float speed) {
		if (usesDefaultUnits()) {
			return String.format(Locale.US, "%.2f km/h", speed * 3.6f);
		}
		return String.format(Locale.US, "%.2f mph", (speed * 3.6f) * 0.621371192);
	}

	public String formatAltitude(double meters) {
		if (usesDefaultUnits()) {
			return String.format(Locale.US, "%.0f m", meters);
		}
		// One meter is 3.2808399 feet: 100 m gives "328 ft".
		return String.format(Locale.US, "%.0f ft", meters * 3.2808399);
	}

	public String formatAccuracy(double meters) {
		if (usesDefaultUnits()) {
			// The resource strings are format patterns that take one double; Locale.US keeps '.'
			// as the decimal separator.
			return String.format(Locale.US, context.getString(R.string.precisione_in_metri_value), meters);
		}
		return String.format(Locale.US, context.getString(R.string.precisione_in_piedi_value), meters * 3.2808399);
	}

	public String formatDistance(double meters) {
		if (usesDefaultUnits()) {
			// Switches to kilometers at 1000 m: 800 gives "800 m" and 1500 gives "1.50 km".
			return meters < 1000 ? String.format(Locale.US, "%.0f m", meters)
					: String.format(Locale.US, "%.2f km", meters / 1000);
		}
		double feet = meters * 3.2808399;
		// The imperial switch is at one mile, 5280 ft: 2000 m is 6561.7 ft and gives "1.24 mi".
		return feet < 5280 ? String.format(Locale.US, "%.0f ft", feet)
				: String.format(Locale.US, "%.2f mi", feet / 5280);
	}

	public String formatLatitude(double latitude) {
		return formatCoordinate(latitude, usesDefaultCoordinates(), "N ", "S ");
	}

	public String formatLongitude(double longitude) {
		return formatCoordinate(longitude, usesDefaultCoordinates(), "E ", "W ");
	}

	/**
	 * Decimal "%.5f", or degrees-minutes-seconds: 45.5125 gives N 45°30'45". Exactly 0 is not
	 * greater than 0, so it takes the second letter.
	 */
	public static String formatCoordinate(double value, boolean decimal, String positive, String negative) {
		if (decimal) {
			return String.format(Locale.US, "%.5f", value);
		}
		// The int casts truncate toward zero, so for -45.515625 degrees is -45, minutes -30.9375
		// and seconds -56, and the result is S 45°30'56". Math.abs strips those signs, so only the
		// letter carries the hemisphere. Seconds are truncated, not rounded.
		double degrees = (int) value;
		double minutes = (value - degrees) * 60;
		double seconds = (int) ((minutes - (int) minutes) * 60);
		return (value > 0 ? positive : negative) + Math.abs((int) degrees) + "°" + Math.abs((int) minutes) + "'"
				+ Math.abs((int) seconds) + '"';
	}

	/**
	 * The coordinate format the user picked: true for decimal degrees.
	 */
	public boolean getShareFormat() {
		return usesDefaultCoordinates();
	}

	public boolean showGotoBookmark() {
		// Parses the whole stored list just to test whether it is empty.
		return !getBookmarks().isEmpty();
	}

	public void incrementLaunchCount() {
		sp.edit().putInt("launchcount", getLaunchCount() + 1).commit();
	}

	public int getLaunchCount() {
		return sp.getInt("launchcount", 0);
	}

	public boolean hasVoted() {
		return sp.getBoolean("voted", false);
	}

	public void setVoted(boolean voted) {
		sp.edit().putBoolean("voted", voted).commit();
	}

	/**
	 * Stored as Gson JSON; the transient location is rebuilt by Bookmark.buildLocation.
	 */
	public List<Bookmark> getBookmarks() {
		// The "[]" default makes an empty store yield an empty list, which add can then grow.
		return new Gson().fromJson(sp.getString("bookmarks", "[]"),
				new TypeToken<List<Bookmark>>() { }.getType());
	}

	public void addBookmark(Bookmark bookmark) {
		List<Bookmark> bookmarks = getBookmarks();
		bookmarks.add(bookmark);
		saveBookmarks(bookmarks);
	}

	public void removeBookmark(int position) {
		List<Bookmark> bookmarks = getBookmarks();
		// Removes by index in stored order, so position must lie within the list.
		bookmarks.remove(position);
		saveBookmarks(bookmarks);
	}

	private void saveBookmarks(List<Bookmark> bookmarks) {
		sp.edit().putString("bookmarks", new Gson().toJson(bookmarks)).commit();
	}
}
