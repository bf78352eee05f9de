/*
 * Checks sharing the current position. Pressing share shows a progress dialog, makes a link in the
 * background, then starts a chooser around a plain-text send intent whose text is the coordinates
 * followed by that link. The share helper waits with TestSupport.until because the link comes over
 * the network. One test expects a different short link on each share. The other forces HTTPS to
 * fail and expects the long link, with coordinates in the chosen format.
 */
package com.andreabaccega.simplegps.activities;

import static com.andreabaccega.simplegps.activities.MainScreenTest.fix;
import static com.andreabaccega.simplegps.activities.MainScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.andreabaccega.TestSupport;
import com.andreabaccega.simplegps.AppSettings;
import com.andreabaccega.simplegps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/** Presses share and gives back the text sent through the chooser. */
	static String share(Init init) throws InterruptedException {
		init.findViewById(R.id.share).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The dialog is checked right after the click, while the link is still being made.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// peek leaves the intent in place, so the getNextStartedActivity call below can still take
		// it.
		TestSupport.until(() -> shadowOf(init).peekNextStartedActivity() != null);
		assertFalse(progress.isShowing());
		Intent chooser = shadowOf(init).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(init.getString(R.string.sharing_dialog_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(init.getString(R.string.sharing_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareSendsThePositionWithANewShortLink() throws Exception {
		Init init = start().get();
		fix(44.40564, 8.94626, 1700000000000L);
		String first = share(init);
		assertTrue(first, first.matches("44\\.40564 8\\.94626 https://shortener\\.example/\\w+"));
		// A second share gives a different short link, so a link is requested each time and not
		// reused.
		assertNotEquals(first, share(init));
	}

	@Test
	public void shareSendsTheLongLinkWhenShorteningFails() throws Exception {
		Init init = start().get();
		fix(-33.85678, 151.21530, 1700000000000L);
		// Turning default coordinates off switches the text to degrees, minutes and seconds. The
		// long link keeps decimal values: 0.85678 × 60 = 51.41′ → 51′ and 0.41 × 60 ≈ 24″; 0.2153
		// × 60 = 12.92′ → 12′ and 0.92 × 60 ≈ 55″.
		AppSettings.load(init).setUsesDefaultCoordinates(false);
		// Shortening goes over HTTPS, so when it fails the text falls back to the long http link,
		// carrying accuracy and a numeric time.
		TestSupport.withFailingHttps(() -> {
			String text = share(init);
			assertTrue(text, text.matches("S 33°51'24\" E 151°12'55\" http://www\\.gpsshare\\.example/gps-for-android/"
					+ "gps-android\\.php\\?lat=-33\\.85678&lon=151\\.21530&acc=4\\.0m&time=\\d+"));
		});
	}
}
