/*
 * Keeps one static Otto Bus for the whole process, which posters and subscribers both reach
 * through getBus.
 */
package com.andreabaccega.simplegps;

import android.app.Application;

import com.squareup.otto.Bus;

/**
 * The application, holding the one bus that fixes and azimuths travel on.
 */
public class GpsApp extends Application {
	private static final Bus bus = new Bus();

	public static Bus getBus() {
		return bus;
	}
}
