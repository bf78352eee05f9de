/*
 * Runs the app end to end inside Robolectric. It resolves the launcher activity from the package
 * manager instead of naming a class, and sets it up at the configured screen size. It then hands
 * one position to the shadow LocationManager, walks the window's view tree printing the visible
 * texts, and renders the same tree into a PNG. Native graphics mode is what makes draw produce
 * real pixels.
 */
package com.andreabaccega.simplegps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppCompatCallbacks;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app the way a launcher does, through the package's launch intent, then
 * gives it one GPS fix (Robolectric has no GPS device), prints the texts on screen and saves
 * target/launch.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
	@Test
	public void launch() throws Exception {
		// As a device does for an app whose target is 30 or less: GpsStatus stays allowed
		// (change 144027538), so the compass draws.
		AppCompatCallbacks.install(new long[] {144027538L}, new long[0]);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loading the class named by the launch intent means the test follows whichever activity
		// the manifest marks as launcher; setup takes it through create, start and resume, so
		// views are laid out.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(44.40564);
		fix.setLongitude(8.94626);
		fix.setAltitude(19);
		fix.setSpeed(1.5f);
		fix.setAccuracy(4);
		fix.setBearing(90);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation passes the position to listeners registered for the GPS provider;
		// idling the main looper runs their callbacks before the screen is read.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		print(root);
		// The size comes from the laid-out decor view, so this depends on setup having measured
		// it; createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory the test runs in.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// isShown skips views that are hidden themselves or sit under a hidden parent. A TextView
		// is never a ViewGroup, so a matching view ends the descent; a hidden TextView is simply
		// skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
