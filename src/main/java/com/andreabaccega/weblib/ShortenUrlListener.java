/*
 * Receives a shortener's result: the short URL, or a detail-free error.
 */
package com.andreabaccega.weblib;

public interface ShortenUrlListener {
	public void onUrlShortened(String shortUrl);
	public void onError();
}
