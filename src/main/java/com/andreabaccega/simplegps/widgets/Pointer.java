/*
 * ImageView that rotates its image by the bearing from the current location to the target minus
 * the latest heading, so the image points at the target relative to the device heading. It listens
 * for Azimuth events on the app bus only while attached to a window. Each setter and each event
 * triggers a redraw.
 */
package com.andreabaccega.simplegps.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.andreabaccega.simplegps.GpsApp;
import com.andreabaccega.simplegps.beans.Azimuth;
import com.squareup.otto.Subscribe;

/**
 * Image rotated to point from the current location towards the target location.
 */
public class Pointer extends ImageView {
	/**
	 * Last heading received from an Azimuth event; it stays 0 until the first event arrives.
	 */
	private float azimuth;
	private Location current;
	private Location target;

	public Pointer(Context context) {
		this(context, null);
	}

	public Pointer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Pointer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setCurLocation(Location curLocation) {
		this.current = curLocation;
		invalidate();
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		GpsApp.getBus().register(this);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GpsApp.getBus().unregister(this);
	}

	@Subscribe public void onNewAzimuth(Azimuth event) {
		this.azimuth = event.getValue();
		invalidate();
	}

	public void setTargetLocation(Location targetLocation) {
		this.target = targetLocation;
		invalidate();
	}

	@Override protected void onDraw(Canvas canvas) {
		canvas.save();
		// The canvas is rotated about its center and restored afterward, so the rotation applies
		// only to this image.
		canvas.rotate(computeRotation(), canvas.getWidth() / 2, canvas.getHeight() / 2);
		super.onDraw(canvas);
		canvas.restore();
	}

	/**
	 * With a bearing of 90 to the target and an azimuth of 30, the result is 60 degrees; if either
	 * location is missing, the result is 0 and the image is drawn unrotated.
	 */
	private float computeRotation() {
		float bearingTo = 0f;
		if (target != null && current != null) {
			bearingTo = current.bearingTo(target) - azimuth;
			current.distanceTo(target);
		}
		return bearingTo;
	}
}
