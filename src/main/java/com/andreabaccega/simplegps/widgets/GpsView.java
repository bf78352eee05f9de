/*
 * Draws a compass image rotated by the current heading, with an icon on top for each satellite
 * reported by the GPS status, placed by its azimuth and elevation. rotateTo stores the rotation
 * and requests a redraw. setHasFix changes the icon for satellites used in the fix from pending to
 * used. Satellite positions turn with the compass, but each icon is counter-rotated so it stays
 * upright.
 */
package com.andreabaccega.simplegps.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.andreabaccega.simplegps.R;

/**
 * Shows the satellites around, using a compass image.
 */
public class GpsView extends View {
	// store rotation value
	private float rotation = 0f;

	private LocationManager locationManager;

	/**
	 * Passed back into getGpsStatus on every draw so the same status object is refilled.
	 */
	private GpsStatus gpsStatus = null;

	// used in drawing
	private final Paint paint = new Paint();

	/**
	 * Decoded once in the constructor and reused on every draw.
	 */
	private Bitmap compass, satUsedBitmap, satPendingBitmap, satUnusedBitmap;

    private Rect bounds = new Rect();

    private boolean hasFix;

	public GpsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);

		if (!isInEditMode()) {
			locationManager = (LocationManager) getContext().getApplicationContext()
					.getSystemService(Context.LOCATION_SERVICE);
		}

		compass = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.compass800);
		satUsedBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_sat_used);
		satPendingBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_sat_pending);
		satUnusedBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_sat_unused);
	}

    /**
     * Azimuth is offset by -90 so that 0 points to the top of the screen, and the radius is scaled
     * by cos(elevation) so satellites at 90° sit at the center and those at 0° sit on the rim.
     * With center (100,100), radius 80, azimuth 90 and elevation 60, the result is (140,100).
     */
    private static double[] satellitePosition(double cx, double cy, double radius, double azimuth,
                                              double elevation) {
        return new double[]{
            cx + Math.cos(Math.toRadians(-90.0 + azimuth)) * radius * Math.cos(Math.toRadians(elevation)),
            cy + Math.sin(Math.toRadians(-90.0 + azimuth)) * radius * Math.cos(Math.toRadians(elevation))
        };
    }

    public void rotateTo(float curHeading) {
        // The heading is negated so the compass turns opposite to the device heading.
        rotation = -curHeading;
        invalidate();
    }

    /**
     * Only ever sets the flag to true.
     */
    public void setHasFix() {
        this.hasFix = true;
    }

    @Override
	public void onDraw(Canvas canvas) {
        final float w = getWidth();
        final float h = getHeight();
        // Bottom padding is used as the inset on all sides. The compass square is centered with a
        // side of min(w,h) minus twice the padding: w=400, h=600, padding=10 gives bounds
        // (10,110,390,490).
        final int padding = getPaddingBottom();
        // rotate around the center of the view
        canvas.rotate(rotation, w / 2, h / 2);

        // draw compass background
        bounds.set((int) (w / 2 - (w < h ? w / 2 : h / 2) + padding),
            (int) (h / 2 - (w < h ? w / 2 : h / 2) + padding),
            (int) (w / 2 + (w < h ? w / 2 : h / 2) - padding),
            (int) (h / 2 + (w < h ? w / 2 : h / 2) - padding));

        canvas.drawBitmap(compass, null, bounds, null);

        try {
            // paint each one of the statellites.
            gpsStatus = locationManager.getGpsStatus(gpsStatus);
            Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();
            for (GpsSatellite currSat : satellites) {
                // The radius is half the smaller side minus the padding, so satellites at 0°
                // elevation land on the compass rim.
                double[] satCoords = satellitePosition(w / 2, h / 2,
                    (w < h ? w / 2 : h / 2) - padding, currSat.getAzimuth(),
                    currSat.getElevation());

                // Satellites not used in the fix get the unused icon; used ones get the used icon
                // once hasFix is set, and the pending icon before that.
                Bitmap satBitmap = satUnusedBitmap;
                if (currSat.usedInFix()) {
                    if (hasFix) {
                        satBitmap = satUsedBitmap;
                    } else {
                        satBitmap = satPendingBitmap;
                    }
                }

                // save and restore scope the counter-rotation to this one icon, so rotations do
                // not accumulate across satellites.
                canvas.save();
                canvas.rotate(-rotation, (float) satCoords[0], (float) satCoords[1]);
                // Half the bitmap size is subtracted so the icon is centered on the computed
                // point.
                canvas.drawBitmap(satBitmap,
                    (float) satCoords[0] - (satBitmap.getWidth() / 2),
                    (float) satCoords[1] - (satBitmap.getHeight() / 2),
                    paint);
                canvas.restore();
            }
        } catch (NullPointerException e) {
            Log.d("LOL", "EXC");
		}
    }
}
