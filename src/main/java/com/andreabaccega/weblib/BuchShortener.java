/*
 * Shortens a URL by percent-encoding it into an asynchronous GET to a shortener API whose
 * plain-text reply is the short link, then reports the outcome to a ShortenUrlListener.
 */
package com.andreabaccega.weblib;

import android.os.Handler;
import android.os.Message;

import com.andreabaccega.weblib.requests.SimpleGetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BuchShortener {
	public static void shortenUrl(String urlToShorten,final ShortenUrlListener listener) {
		SimpleGetRequest r = new SimpleGetRequest();
		try {
//			yourls-api.php?action=<ACTION>&url=<LONG URL>&username=<USERNAME>&password=<PASSWORD>
			r.setUrl("https://shortener.example/yourls-api.php?action=shorturl&url="
					+ URLEncoder.encode(urlToShorten, "UTF-8")
					+ "&username=YOUR_USERNAME&password=YOUR_PASSWORD&format=simple");
			r.setAsynchronous(true);
			r.setHandler(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A what of -1 marks a failed request; otherwise msg.obj holds the response
					// body, passed on unchanged as the short URL.
					if (msg.what == -1) {
						listener.onError();
					} else {
						listener.onUrlShortened(msg.obj.toString());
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
