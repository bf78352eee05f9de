/*
 * Fetches a URL as a string, set up through setters before doRequest. get uses the Apache
 * HttpClient when one was supplied and HttpURLConnection otherwise, and it turns any IOException
 * into null. Asynchronous mode needs setHandler to be called first, because the worker thread
 * posts its outcome to that handler.
 */
package com.andreabaccega.weblib.requests;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * GETs a URL, through the given HttpClient when there is one. Asynchronous requests run on their
 * own thread and end with a Message to the handler: what -1 when the request failed, else obj
 * holding the reply body. Synchronous ones leave the body, or null, in getLatestResult.
 */
public class SimpleGetRequest {
	private String url;
	private boolean asynchronous;
	private Handler handler;
	private HttpClient httpClient;
	private String latestResult;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAsynchronous(boolean asynchronous) {
		this.asynchronous = asynchronous;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void useHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public String getLatestResult() {
		return latestResult;
	}

	public void doRequest() {
		if (!asynchronous) {
			// Synchronous mode blocks the calling thread until get returns.
			latestResult = get();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// latestResult is also written from the worker thread, so in this mode the body is
				// best taken from msg.obj.
				latestResult = get();
				Message msg = handler.obtainMessage();
				if (latestResult == null) {
					msg.what = -1;
				} else {
					msg.obj = latestResult;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The reply body, or null when the request failed or was answered with an error status.
	 */
	private String get() {
		try {
			if (httpClient != null) {
				HttpResponse response = httpClient.execute(new HttpGet(url));
				String body = EntityUtils.toString(response.getEntity());
				// The body is read before the status check, so the entity is always consumed; a
				// status of 300 or above gives null.
				return response.getStatusLine().getStatusCode() < 300 ? body : null;
			}
			// HttpURLConnection throws IOException from getInputStream on error statuses, which
			// ends in the null branch below.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				// Decoded as UTF-8 whatever charset the server declares.
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
