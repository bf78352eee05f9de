/*
 * Draws a compass bitmap turned by the latest heading, and over it the PRN number of each
 * satellite in the current GPS status, boxed yellow if used in the fix and red otherwise.
 * newAzimuth stores the negated heading and forces a redraw. onDraw rereads size and bottom
 * padding, rotates the canvas about the centre and fits the compass into the largest centred
 * square. It then places each satellite with getCoordinates. A NullPointerException in the
 * satellite loop is caught, so the compass stays drawn and remaining labels are skipped.
 */
package com.andreabaccega.simplegps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.GpsSatellite;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class GpsView extends View {

	private int padding = 20;
	private float rotazioneGrafico = 0f;
	private Paint verde = new Paint();
	private Paint sat_unused;
	private Paint giallo;
	private Paint black;
	private Paint sat_used;
	private Bitmap compass;
	private LocationManager lm;

	private float width;
	private float height;

	public GpsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		verde.setColor(Color.GREEN);
		verde.setAntiAlias(true);
		verde.setTextSize(15);

		sat_unused = new Paint();
		sat_unused.setColor(Color.RED);
		sat_unused.setAntiAlias(true);
		sat_unused.setTextSize(16);
		sat_unused.setTypeface(Typeface.MONOSPACE);

		giallo = new Paint();
		giallo.setColor(Color.YELLOW);
		giallo.setAntiAlias(true);
		giallo.setTextSize(17);
		giallo.setTypeface(Typeface.MONOSPACE);

		black = new Paint();
		black.setColor(Color.BLACK);
		black.setAntiAlias(true);

		sat_used = new Paint();
		sat_used.setColor(Color.YELLOW);
		sat_used.setTextSize(16);
		sat_used.setTypeface(Typeface.MONOSPACE);

		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		compass = BitmapFactory.decodeResource(context.getResources(), R.drawable.compass800);

	}

	public void newAzimuth(float newVal) {
		// Negated so the drawing turns against the device heading. For example, a heading of 30
		// rotates the canvas by -30 degrees.
		rotazioneGrafico = -newVal;
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		width = this.getWidth();
		height = this.getHeight();
		// The initial 20 is overwritten on every draw, and this bottom value insets all four
		// sides.
		padding = this.getPaddingBottom();

		canvas.rotate(rotazioneGrafico, width / 2, height / 2);

		// The radius is half the shorter side. For example, 400x600 with padding 10 gives
		// Rect(10,110,390,490).
		Rect draw = new Rect((int) (width / 2 - (width < height ? width / 2 : height / 2) + padding),
				(int) (height / 2 - (width < height ? width / 2 : height / 2) + padding),
				(int) (width / 2 + (width < height ? width / 2 : height / 2) - padding), (int) (height / 2 + (width < height ? width / 2
						: height / 2) - padding));
		canvas.drawBitmap(compass, null, draw, verde);

		try {
			for (GpsSatellite sat : lm.getGpsStatus(null).getSatellites()) {
				double[] tmp = getCoordinates(width / 2, height / 2, (width < height ? width / 2 : height / 2) - padding, sat.getAzimuth(), sat
						.getElevation());

				String prn = Integer.toString(sat.getPrn());
				// Moves the label start left by half the text size per digit and down by half the
				// text size. For example, "12" at size 16 shifts x by -16 and y by +8.
				tmp[0] = tmp[0] - (double) (sat_used.getTextSize() / 2 * prn.length());
				tmp[1] = tmp[1] + (double) (sat_used.getTextSize() / 2);

				if (sat.usedInFix())
					canvas.drawRect((float) tmp[0] - 4, (float) tmp[1] - sat_used.getTextSize() / 2 - 8, 6
							+ ((float) tmp[0] + sat_used.getTextSize() / 2 * prn.length()), 4 + (float) tmp[1], sat_used);
				else
					canvas.drawRect((float) tmp[0] - 4, (float) tmp[1] - sat_unused.getTextSize() / 2 - 8, 6
							+ ((float) tmp[0] + sat_unused.getTextSize() / 2 * prn.length()), 4 + (float) tmp[1], sat_unused);

				// The black fill is 2px smaller than the coloured rect on each edge, leaving a
				// coloured frame around the text.
				canvas.drawRect((float) tmp[0] - 2, (float) tmp[1] - sat_used.getTextSize() / 2 - 6, 4
						+ ((float) tmp[0] + sat_used.getTextSize() / 2 * prn.length()), 2 + (float) tmp[1], black);
				canvas.drawText(prn, (float) tmp[0], (float) tmp[1], sat_used);

			}
		} catch (NullPointerException e) {
			Log.d("LOL", "EXC");
		}

	}

	private static double[] getCoordinates(double centroX, double centroY, double raggio, double azimuth, double elevation) {
		double toRet[] = new double[2];
		// Subtracting 90 puts azimuth 0 at the top of the screen, because y grows downward.
		// cos(elevation) pulls higher satellites inward: azimuth 90 at elevation 0 lands at (cx+r,
		// cy), and elevation 90 lands at the centre.
		azimuth = azimuth + (-90.);
		toRet[1] = centroY + Math.sin(Math.toRadians(azimuth)) * raggio * Math.cos(Math.toRadians(elevation));
		toRet[0] = centroX + Math.cos(Math.toRadians(azimuth)) * raggio * Math.cos(Math.toRadians(elevation));
		return toRet;
	}
}
