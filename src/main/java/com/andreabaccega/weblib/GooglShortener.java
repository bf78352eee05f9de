/*
 * Shortens a URL through a service that answers in JSON: the percent-encoded URL goes out in an
 * asynchronous GET, and the reply, delivered to a Handler, is parsed for its short_url field
 * before the listener hears the result.
 */
package com.andreabaccega.weblib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.andreabaccega.weblib.requests.SimpleGetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglShortener {
	public static void shortenUrl(String urlToShorten,final ShortenUrlListener listener) {
		SimpleGetRequest r = new SimpleGetRequest();
		try {
			r.setUrl("https://ggl-shortener.appspot.com/?url="
					+ URLEncoder.encode(urlToShorten, "UTF-8"));
			r.setAsynchronous(true);
			// The no-argument Handler binds to the calling thread's Looper, so callbacks run on
			// that thread.
			r.setHandler(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == -1) {
						listener.onError();
					} else {
						try {
							Log.e("LOL", msg.obj.toString());
							JSONObject j = new JSONObject(msg.obj.toString());
							// Replies without short_url, like unparsable ones, count as errors.
							if (j.has("short_url")) {
								listener.onUrlShortened(j.getString("short_url"));
							} else {
								listener.onError();
							}
						} catch (JSONException e) {
							listener.onError();
							e.printStackTrace();
						}

					}
				}
			});
			r.doRequest();

		} catch (UnsupportedEncodingException e) {
			listener.onError();
			e.printStackTrace();
		}

	}
}
