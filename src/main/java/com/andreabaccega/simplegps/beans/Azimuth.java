/*
 * Immutable wrapper for one azimuth reading, so the bus can route it by type.
 */
package com.andreabaccega.simplegps.beans;

/**
 * Azimuth of the device in degrees, as the orientation sensor gives it.
 */
public class Azimuth {
	private final float value;

	public Azimuth(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}
}
