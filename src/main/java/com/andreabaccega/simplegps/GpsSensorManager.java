/*
 * Bridges the system location and sensor services to the app bus. start registers this object with
 * both services, and each callback posts its value so that any subscriber for Location or Azimuth
 * receives it. Calls go construct, start, stop, then release. After release both managers are
 * null, so a later start or stop throws NullPointerException.
 */
package com.andreabaccega.simplegps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.andreabaccega.simplegps.beans.Azimuth;

/**
 * Puts each GPS fix (a Location) and each azimuth (an Azimuth) on the bus between start and stop.
 */
public class GpsSensorManager implements LocationListener, SensorEventListener {
	private LocationManager locationManager;
	private SensorManager sensorManager;

	public GpsSensorManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		// Updates at most every 1000 ms and only after 5 m of movement.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, this);
		// For the orientation sensor, values[0] is the azimuth.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void stop() {
		locationManager.removeUpdates(this);
		sensorManager.unregisterListener(this);
	}

	/**
	 * Call stop first: once the references are dropped, the listeners can no longer be
	 * unregistered.
	 */
	public void release() {
		locationManager = null;
		sensorManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		GpsApp.getBus().post(location);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Wrapping the float gives subscribers a distinct type to subscribe to, since the bus
		// routes by the posted object's class.
		GpsApp.getBus().post(new Azimuth(event.values[0]));
	}

	/**
	 * This and the empty callbacks below are required by the listener interfaces and do nothing.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
