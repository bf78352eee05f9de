package com.andreabaccega.geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.andreabaccega.weblib.requests.SimpleGetRequest;

import java.util.Date;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;

public class GeoManager {
	public enum OrderCriteria {
		ACCURACY, FRESHNESS
	}

	private LocationManager lm;
	private Location bestLocation=null;
	private OrderCriteria criteria=null;
	
	private LocationListener myLL =new LocationListener() {

		public void onLocationChanged(Location location) {
			Location tmp=bestLocation;
			bestLocation=GeoManager.getBest(bestLocation, location, criteria);
			// Reference comparison: logs only when the new fix replaced the stored one.
			if (tmp!=bestLocation) Log.d("NewBestLocation", "lat: "+bestLocation.getLatitude()+"\nlon: "+bestLocation.getLongitude()+"\ntime: "+new Date(bestLocation.getTime()).toGMTString());
		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	public GeoManager(OrderCriteria c) {
		criteria = c;
	}
	
	public void startLocationTracking(Context ctx) {
		startLocationTracking(ctx,true, true);
	}

	public void startLocationTracking(Context ctx, boolean gps_minTime,boolean celle_minTime) {
		this.lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

		List<String> providers = lm.getAllProviders();
		for (String provider : providers) {
			LocationProvider tmp = lm.getProvider(provider);
			// && binds tighter than ||, so providers needing neither satellite nor cell are always
			// registered; the two flags only gate satellite and cell providers.
			if (tmp.requiresSatellite() && gps_minTime || tmp.requiresCell() && celle_minTime
					|| (!tmp.requiresCell()) && (!tmp.requiresSatellite())) {
				Log.d("GeoManager", "requestUpdates " + provider);
				// minTime and minDistance of 0 ask for every update the provider produces.
				lm.requestLocationUpdates(provider, 0, 0, myLL);
			}
		}
	}

	public Location stopLocationTracking() {
		List<String> providers = lm.getAllProviders();

		// Unregistered before the fallback so the listener cannot change bestLocation while it is
		// rebuilt.
		lm.removeUpdates(myLL);
		// If no update arrived, picks among each provider's last known location with the same
		// criteria; the result can still be null.
		if (bestLocation == null) {
			Log.d("GeoManager", "bestLocation is null");
			for (String provider : providers) 
				bestLocation = GeoManager.getBest(bestLocation, lm.getLastKnownLocation(provider), criteria);
		}
		return bestLocation;
	}

	/*
	 * Questo metodo restituisce il migliore tra A e B
	 */
	private static Location getBest(Location a, Location b, OrderCriteria criteria) {
		// A null side always loses, so callers can pass unset or missing fixes.
		if (a == null)
			return b;
		if (b == null)
			return a;

		Location result = null;
		switch (criteria) {
			case ACCURACY:
				if (!a.hasAccuracy())
					result = b;
				else if (!b.hasAccuracy())
					result = a;
				else result = a.getAccuracy() < b.getAccuracy() ? a : b;
				break;
			case FRESHNESS:
				// On equal timestamps b wins.
				result = a.getTime() > b.getTime() ? a : b;
				break;
			default:
				result = b;
				break;
		}
		return result;
	}
	
	/**
	 * 
	 * Provides an estimation of the altitude (in meters) for the specified
	 * coordinates (latitude, longitude).
	 * 
	 * @param longitude
	 *            The longitude of the coordinates in decimal degrees (DD.DDDDD).
	 * @param latitude
	 *            The latitude of the coordinates in decimal degrees (DD.DDDDD).
	 * @return The height in meters (or <code>Double.NaN</code> if the height cannot
	 *         be determined for the particular coordinates passed) Negative
	 *         values indicate that the location is below sea level (such as the
	 *         Dead Sea). E.g. (-400.00).
	 */
	public static double getAltitude(Double longitude,Double latitude){
	    // Construct the URL for the web service request using variables
	    double result=Double.NaN;
	    SimpleGetRequest req=new SimpleGetRequest();
	    req.useHttpClient(new DefaultHttpClient());
	    String url="http://www.earthtools.org/height.php?lat="+latitude+"&lng="+longitude;
	    req.setUrl(url);
	    // The result is read right after doRequest, so the request must not be asynchronous.
	    req.setAsynchronous(false);
	    req.doRequest();
	    String respStr = req.getLatestResult();
	    if (respStr!=null){
	    
	    
	    	String searchFor1="<meters>";
	    	String searchFor2="</meters>";
	    	
	    
	    	// Isolate the height in the returned XML document
	    	if (respStr.indexOf(searchFor1) != -1) {
	    		int start = respStr.indexOf(searchFor1) + searchFor1.length();
	    		int end = respStr.indexOf(searchFor2);
	    
	    		String value = respStr.substring(start, end);
	    		// Throws NumberFormatException if the text between the tags is not a number.
	    		result= Double.parseDouble(value);
	    		// -9999 is mapped to NaN, matching the documented "cannot be determined" result.
	    		if (result==-9999)result=Double.NaN;
	    	}
	    }
	    return result;

	}
	
	public static double getAltitude2(Double longitude,Double latitude){ 
		// Construct the URL for the web service request using variables 
		double result=Double.NaN;
		SimpleGetRequest req=new SimpleGetRequest();
		req.useHttpClient(new DefaultHttpClient());
		// Longitude goes in X_Value and latitude in Y_Value; unlike getAltitude, no sentinel value
		// is turned into NaN.
		String url="http://gisdata.usgs.gov/xmlwebservices2/elevation_service.asmx/getElevation?X_Value="+longitude+"&Y_Value="+latitude+"&Elevation_Units=METERS&Source_Layer=-1&Elevation_Only=true";
		req.setUrl(url);
		req.setAsynchronous(false);
		req.doRequest();
		String respStr = req.getLatestResult();
		
		String searchFor1="<double>";
		String searchFor2="</double>";
		

		// Isolate the height in the returned XML document
		if (respStr != null && respStr.indexOf(searchFor1) != -1) {
			int start = respStr.indexOf(searchFor1) + searchFor1.length();
			int end = respStr.indexOf(searchFor2);
		
			String value = respStr.substring(start, end);
			result= Double.parseDouble(value);
		}
		return result;

	}


	


}
