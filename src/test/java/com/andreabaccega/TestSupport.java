/*
 * Helpers for tests whose work finishes off the main thread. until polls a condition while
 * draining the Robolectric main looper, so callbacks posted from background threads get to run.
 * withFailingHttps replaces the process-wide default HTTPS socket factory for the duration of a
 * block and puts the old one back afterwards.
 */
package com.andreabaccega;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Waits for replies of the stand-in servers, and makes every https request fail.
 */
public class TestSupport {
	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// The sleep gives background threads time to progress, and idling the looper then delivers
		// whatever they posted; the loop stops early as soon as the condition holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is tested once more after the loop, so a condition that became true during
		// the last idle still passes.
		assertTrue("no reply in time", condition.getAsBoolean());
	}

	/** Runs the work with https trusting no server, so each https request fails. */
	public static void withFailingHttps(ThrowingRunnable work) throws Exception {
		SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
		SSLContext none = SSLContext.getInstance("TLS");
		// No key managers and an empty trust manager array mean no server certificate can ever be
		// accepted, so every TLS handshake fails.
		none.init(null, new TrustManager[0], null);
		HttpsURLConnection.setDefaultSSLSocketFactory(none.getSocketFactory());
		try {
			work.run();
		} finally {
			// The default factory is static, so restoring it in finally keeps a throwing block
			// from leaving HTTPS broken for later tests.
			HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
		}
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
