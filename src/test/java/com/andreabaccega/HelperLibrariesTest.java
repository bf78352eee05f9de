/*
 * Robolectric tests that pin the observable behavior of helper libraries: the URL shortener,
 * GeoManager's choice of location and its elevation lookups, RateOnMarket's dialog and
 * notification, ANLNotificationMaker's notifications, and the analytics Utils. Each test drives a
 * helper through its public calls, then checks what lands in Robolectric's shadows of the dialog,
 * notification, location and activity systems. The shortener and elevation tests assert concrete
 * answers from those helpers.
 */
package com.andreabaccega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.andreabaccega.analyticsbridge.Utils;
import com.andreabaccega.appnotificationlib.receivers.ANLNotificationMaker;
import com.andreabaccega.geo.GeoManager;
import com.andreabaccega.notifiche.RateOnMarket;
import com.andreabaccega.weblib.GooglShortener;
import com.andreabaccega.weblib.ShortenUrlListener;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelperLibrariesTest {
	/**
	 * The Robolectric application serves as the Context for system services and for the helpers.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** What a shortener answered: the short URL, "error", or null while waiting. */
	static String shorten(String url) throws InterruptedException {
		// A one-element array lets the anonymous listener store the answer that the lambda below
		// polls. "error" marks onError, so null stays free to mean no answer yet.
		final String[] answer = new String[1];
		GooglShortener.shortenUrl(url, new ShortenUrlListener() {
			@Override public void onUrlShortened(String shortUrl) {
				answer[0] = shortUrl;
			}

			@Override public void onError() {
				answer[0] = "error";
			}
		});
		TestSupport.until(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void googlShortenerAnswersTheShortUrlOrAnError() throws Exception {
		// Only the prefix of the short URL is checked.
		assertTrue(shorten("http://www.gpsshare.example/?lat=1").startsWith("https://ggl-shortener.appspot.com/"));
		// With HTTPS made to fail inside the wrapper, the same call must end in onError.
		TestSupport.withFailingHttps(() -> assertEquals("error", shorten("http://www.gpsshare.example/?lat=1")));
	}

	/**
	 * Latitude and longitude stay 0; only provider, accuracy and time matter to the GeoManager
	 * test.
	 */
	static Location location(String provider, float accuracy, long time) {
		Location location = new Location(provider);
		location.setAccuracy(accuracy);
		location.setTime(time);
		return location;
	}

	@Test
	public void geoManagerKeepsTheBestLocationByItsCriteria() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		GeoManager byAccuracy = new GeoManager(GeoManager.OrderCriteria.ACCURACY);
		GeoManager byFreshness = new GeoManager(GeoManager.OrderCriteria.FRESHNESS);
		byAccuracy.startLocationTracking(app);
		byFreshness.startLocationTracking(app);
		// GPS reports accuracy 5 at time 1000 and network reports accuracy 50 at time 2000.
		// Ordered by accuracy the smaller radius wins; ordered by freshness the later time wins.
		shadowOf(lm).simulateLocation(location(LocationManager.GPS_PROVIDER, 5, 1000));
		shadowOf(lm).simulateLocation(location(LocationManager.NETWORK_PROVIDER, 50, 2000));
		// Runs queued main-looper work, so both trackers have received the updates before they are
		// stopped.
		ShadowLooper.idleMainLooper();
		assertEquals(5f, byAccuracy.stopLocationTracking().getAccuracy(), 0f);
		assertEquals(2000, byFreshness.stopLocationTracking().getTime());

		// No update while tracking: the providers' last known locations are compared.
		GeoManager fallback = new GeoManager(GeoManager.OrderCriteria.FRESHNESS);
		fallback.startLocationTracking(app, false, false);
		// The network fix simulated above, at time 2000, is the fresher of the last known
		// locations.
		assertEquals(2000, fallback.stopLocationTracking().getTime());
	}

	@Test
	public void elevationComesFromTheServicesOrIsUnknown() {
		// For (0.0, 0.0) the two lookups report a missing value differently: getAltitude gives NaN
		// and getAltitude2 gives -9999, so callers must test each result its own way.
		assertEquals(19, GeoManager.getAltitude(8.9463, 44.4056), 0);
		assertTrue(Double.isNaN(GeoManager.getAltitude(0.0, 0.0)));
		assertEquals(-430, GeoManager.getAltitude2(35.4732, 31.5590), 0);
		assertEquals(-9999, GeoManager.getAltitude2(0.0, 0.0), 0);
	}

	@Test
	public void rateOnMarketAsksOnTheThirdCallOrWhenForced() {
		// setup takes the activity through create, start and resume so that it can show dialogs.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The first two calls show no dialog; the third does.
		RateOnMarket.notifyAlert(activity, "com.example.app", "Rate", "Please");
		RateOnMarket.notifyAlert(activity, "com.example.app", "Rate", "Please");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		RateOnMarket.notifyAlert(activity, "com.example.app", "Rate", "Please");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate", shadowOf(dialog).getTitle());
		// Pressing the positive button starts a market search for the given package name.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("http://market.android.com/search?q=pname:com.example.app",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// reset clears the recorded dialog, so the null check below sees only what the next calls
		// show.
		ShadowAlertDialog.reset();
		// A fourth plain call shows nothing.
		RateOnMarket.notifyAlert(activity, "com.example.app", "Rate", "Please");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The overload ending in true shows the dialog anyway.
		RateOnMarket.notifyAlert(activity, "com.example.app", "Rate", "Please", 0, true);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateOnMarketPostsItsNotificationOnTheThirdCall() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int call = 1; call <= 2; call++) {
			RateOnMarket.notifyStatus(app, android.R.drawable.star_on, "com.example.app", "Rate", "Please");
			// Notification id 2 stays absent through the first two calls.
			assertNull(shadowOf(nm).getNotification(2));
		}
		RateOnMarket.notifyStatus(app, android.R.drawable.star_on, "com.example.app", "Rate", "Please");
		Notification notification = shadowOf(nm).getNotification(2);
		assertEquals("Rate", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		// The notification's content intent carries the same market search link as the dialog.
		assertEquals("http://market.android.com/search?q=pname:com.example.app",
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void notificationIntentPostsTheNotificationWithItsIcon() throws Exception {
		// NATIVE graphics mode makes compress write real PNG bytes; the 8x8 bitmap,
		// Base64-encoded, is passed as the icon argument.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		ANLNotificationMaker.createNotificationIntent(app, "News", "Read it",
				Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), "http://www.gpsshare.example/news").send();
		// Idles the main looper so that work queued by send runs before the asserts.
		ShadowLooper.idleMainLooper();
		// All three posts use id 10, so each replaces the last and every check reads the newest.
		Notification notification = shadowOf(nm).getNotification(10);
		assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("Read it", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals("http://www.gpsshare.example/news",
				shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		assertNotNull(notification.getLargeIcon());

		// Text that is no image: the notification comes without a large icon.
		ANLNotificationMaker.createNotificationIntent(app, "News", "Again", "bm8gaW1hZ2U=", "http://www.gpsshare.example/").send();
		ShadowLooper.idleMainLooper();
		assertEquals("Again", shadowOf(nm).getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT));
		assertNull(shadowOf(nm).getNotification(10).getLargeIcon());

		// No link: the notification is still posted, with nothing to open.
		ANLNotificationMaker.createNotificationIntent(app, "News", "No link", null, null).send();
		ShadowLooper.idleMainLooper();
		assertEquals("No link", shadowOf(nm).getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT));
		assertNull(shadowOf(nm).getNotification(10).contentIntent);
	}

	@Test
	public void analyticsUtilsHashAndMakeUrls() {
		// Both hashes give the same value for "a" but differ on the empty string: 1 against 0.
		assertEquals(1589345, Utils.generateHash("a"));
		assertEquals(1589345, Utils.getDomainHash("a"));
		assertEquals(1, Utils.generateHash(""));
		assertEquals(0, Utils.getDomainHash(""));
		// The expected slug is lower case, with punctuation dropped and the " - " run collapsed to
		// one hyphen.
		assertEquals("hello-world-again", Utils.generateUrlFromTitle("Hello, World - Again!"));
		assertEquals("", Utils.generateUrlFromTitle(""));
		long random = Utils.generate32bitRandom();
		// Only the range is checked, since the value is random.
		assertTrue(random >= 0 && random <= Integer.MAX_VALUE);
	}
}
