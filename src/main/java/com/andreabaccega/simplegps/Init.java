/*
 * Main screen of a GPS readout: it inflates a layout with coordinate, accuracy and speed fields
 * plus a custom GpsView, and registers GPS location, GPS status and orientation-sensor listeners
 * while the activity is resumed. Each location fix is stored in lastLocation and rendered by
 * doUiUpdate in the unit and coordinate formats kept in the "units" shared preferences, which the
 * options menu toggles. startGraphicElements must run before anything touches lm, sm or the
 * TextViews, because it is the only place they are assigned. If GPS is off, a one-shot dialog is
 * shown instead of tracking, and the share button turns the last fix into a URL handed to an
 * ACTION_SEND chooser.
 */
package com.andreabaccega.simplegps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.andreabaccega.notifiche.RateOnMarket;
import com.andreabaccega.weblib.BuchShortener;
import com.andreabaccega.weblib.ShortenUrlListener;

import java.util.Locale;

public class Init extends Activity {
    
	/**
	 * Log tag used by every Log.d call in this activity.
	 */
	static final String TAG="SimpleGPS";
	
	
	//location manager
	private LocationManager lm=null;
	//sensor manager
	private SensorManager sm=null;
	//il nostro custom view!
	private GpsView myGpsView=null;
	
	
	//booleano per vedere se abbiamo fix
	private boolean hadFix= false;
	//lastLocation
	private Location lastLocation=null;
	//button share
	private Button shareButton=null;
	
	
	//se abbiamo il dialog, per non farlo uscire una seconda volta
	private boolean dialogNoGpsVisible=false;
	
  //handler ascoltatore dialog.
    DialogInterface.OnClickListener dialogGpsDisabilitatoListener= new DialogInterface.OnClickListener() {
		   @Override  
		   public void onClick(DialogInterface dialog, int which) { 
		    // Both buttons clear dialogNoGpsVisible so a later onResume can show the dialog again;
		    // setCancelable(false) in doNoGpsEnabledDialog leaves these buttons as the only way
		    // out.
		    switch (which){
		    case DialogInterface.BUTTON_POSITIVE:
		    	  Intent myIntent = new Intent() ;   
		          // Positive answer broadcasts an alternative-category intent with data "3" to the
		          // settings widget provider, then starts tracking at once without re-checking
		          // whether the provider is now enabled.
		          myIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");           
		          myIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);   
		          myIntent.setData(Uri.parse("3")) ;  
		          sendBroadcast(myIntent);
		        
		          startGpsTracking();
		          dialogNoGpsVisible=false;
		        break;
		    case DialogInterface.BUTTON_NEGATIVE:
		    	// Negative answer opens the location source settings screen for the user to change
		    	// by hand; tracking is then started by onResume when the user comes back.
		    	ComponentName toLaunch = new ComponentName("com.android.settings","com.android.settings.SecuritySettings");  
		        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");  
		        intent.addCategory(Intent.CATEGORY_LAUNCHER);  
		        intent.setComponent(toLaunch);  
		        startActivityForResult(intent, 0);  
		     dialogNoGpsVisible=false;
		         
		        break;
		    }
		   } 
    };

	//sul cambio della orientation 
	private SensorEventListener orientationListener= new SensorEventListener(){
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) { };

		@Override
		public void onSensorChanged(SensorEvent event) {
			// values[0] of the orientation sensor is passed on as the azimuth for GpsView to draw.
			myGpsView.newAzimuth(event.values[0]);
		}
	};
	
	/////////////////////////////////////////////////
    //gestisco il cambiamento della location!
    private android.location.LocationListener myLocListener
    = new android.location.LocationListener()
    {
      public void onLocationChanged(Location loc) {
        
        Log.d(TAG,"onLocationChanged");
        
        // The fix is stored before hadFix is set, so the share button and startGraphicElements
        // only ever see hadFix true together with a non-null lastLocation.
        lastLocation=loc;
        doUiUpdate(lastLocation);
        hadFix=true;
      }


      public void onProviderDisabled(String provider) {
          
      }

      
      public void onProviderEnabled(String provider) {
         
      }

      
      public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG,"onStatusChanged");
      }
    };
	
    //some setting, handler dello shareButton
    private View.OnClickListener shareListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Sharing needs at least one fix this session; otherwise only a toast is shown.
			if (!hadFix){
				Toast.makeText(Init.this, getString(R.string.sorry_no_fix),Toast.LENGTH_LONG).show();
			}else{
				final ProgressDialog pd = ProgressDialog.show(Init.this, 
						getString(R.string.pd_title), 
						getString(R.string.pd_text), true);
				// The progress dialog cannot be cancelled, so it stays up until one of the
				// shortener callbacks dismisses it.
				pd.setCancelable(false);
				
					// Latitude and longitude go out with five decimals in Locale.US so the decimal
					// separator is always a dot, the accuracy is copied from whatever text the
					// precision field currently shows (unit suffix included), and time is in Unix
					// seconds.
					final String longUrl="http://www.gpsshare.example/gps-for-android/gps-android.php"+
						"?lat="+String.format(Locale.US,"%.5f",lastLocation.getLatitude())+
						"&lon="+String.format(Locale.US,"%.5f",lastLocation.getLongitude())+
						"&acc="+precision.getText().toString()+
						"&time="+System.currentTimeMillis()/1000;
					//now trying, then if fails sending a long url
					BuchShortener.shortenUrl(longUrl,new ShortenUrlListener() {
						@Override
						public void onUrlShortened(String url) {
							// On success the shortened URL is offered through a chooser of
							// ACTION_SEND targets as plain text.
							Intent toGmail = new Intent(Intent.ACTION_SEND);
							toGmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharing_subject));
							toGmail.putExtra(Intent.EXTRA_TEXT, url);
							toGmail.setType("text/plain");
							Intent cIntent=Intent.createChooser(toGmail, getString(R.string.sharing_dialog_title));
							startActivityForResult(cIntent, 0);
							pd.dismiss();
						}
						
						@Override
						public void onError() {
							// On failure the same chooser is built with the long URL, so sharing
							// still works without the shortener.
							pd.dismiss();
							//condivido l'url lungo
							Intent toGmail = new Intent(Intent.ACTION_SEND);
							toGmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharing_subject));
							toGmail.putExtra(Intent.EXTRA_TEXT, longUrl);
							toGmail.setType("text/plain");
							Intent cIntent=Intent.createChooser(toGmail, getString(R.string.sharing_dialog_title));
							startActivityForResult(cIntent, 0);
							pd.dismiss();
							
						}
					});
					
				
			}
				
		}
    	
    };
    
    
    /////////////////////////////////////////////////
    /////////////////////////////////////////////////
    //gestisco il cambiamento del GPS!
    private GpsStatus.Listener gpsListener=new GpsStatus.Listener(){

		@Override
		public void onGpsStatusChanged(int event) {
			// Only the first fix changes behaviour: it drops the keep-screen-on flag that
			// doEnableListeners set while waiting for a fix.
			switch (event){
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				Log.d(TAG,"onGpsStatusChanged First Fix");
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				Log.d(TAG,"onGpsStatusChanged Satellite");
				break;
			case GpsStatus.GPS_EVENT_STARTED:
				Log.d(TAG,"onGpsStatusChanged Started");
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				Log.d(TAG,"onGpsStatusChanged Stopped");
				break;
			}
			// Every GPS status event, whichever type, triggers a redraw of the custom view.
			myGpsView.invalidate();
		}
	}; 
    
    
   
  
    //al Create della activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
   
        // Passes this app's package name, the rating prompt strings and the app icon to
        // RateOnMarket.
        RateOnMarket.notifyAlert(Init.this, "com.andreabaccega.simplegps",getString(R.string.votetitle) , getString(R.string.votetext), R.drawable.gpsicon);
        //per disegnare la struttura iniziale
        startGraphicElements();
        
        // lm is only non-null here because startGraphicElements above has already fetched it;
        // swapping these two steps would throw a NullPointerException.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startGpsTracking();
          } else {
        	  //se il gps non e' abilitato chiedo se abilitarlo
        	  doNoGpsEnabledDialog();
        	  
          }
       
    }

    /////////////////////////////////////////
    //ritorna vero se si ha la modalita' in metri, else ritorna falso
    public boolean isMetric(){
    	// Preferences live in the private "units" file; a missing key counts as true, so a fresh
    	// install shows km/h and meters.
    	SharedPreferences sp=getSharedPreferences("units",0);
        return sp.getBoolean("speedmetric", true);
    }
    
    //puo' essere gestito da un user, dal menu.
    //passo a true per switchare in metri, false to reset a miglia
    public void setMetric(boolean useMetricUnits){
    	SharedPreferences sp=getSharedPreferences("units",0);
    	SharedPreferences.Editor edit=sp.edit();
    	edit.putBoolean("speedmetric", useMetricUnits);
    	edit.commit();
    }
    
    //ritorna se le coordinate sono in degree or not.
    public boolean isCoordinatesInDegree(){
    	// Missing key defaults to true, meaning decimal degrees rather than
    	// degrees-minutes-seconds.
    	SharedPreferences sp=getSharedPreferences("units",0);
        return sp.getBoolean("usedegree", true);
    }
    
    public void setCoordinatesInDegree(boolean isDegree){
    	SharedPreferences sp=getSharedPreferences("units",0);
    	SharedPreferences.Editor edit=sp.edit();
    	edit.putBoolean("usedegree", isDegree);
    	edit.commit();
    }
    
    
    ////////////////////////////
    //disegno tutti gli elementi della view grafica
  	public void startGraphicElements(){
  		Log.d(TAG,"startGraphicElements");
  		
  		// Re-inflating the layout replaces every view, so all view references and the share
  		// listener must be fetched again below, which is why onConfigurationChanged simply calls
  		// this method.
  		setContentView(R.layout.main);
  		
        latitude=(TextView)findViewById(R.id.latitude);
  	    longitude=(TextView)findViewById(R.id.longitude);
  		precision=(TextView)findViewById(R.id.precision);
  		speed=(TextView)findViewById(R.id.velocita);
  		
  		shareButton=(Button) findViewById(R.id.share);
  		shareButton.setOnClickListener(shareListener);
  		
  		myGpsView=(GpsView)findViewById(R.id.gpsview);
  		
  		
  		lm=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        sm=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
  		  		
        // After a re-inflation the new fields would be blank, so the last known fix is redrawn
        // right away.
        if (hadFix && lastLocation!=null){
        	doUiUpdate(lastLocation);
        }
        
        TextView tv=(TextView)findViewById(R.id.legend_velocita);
		// The speed legend is chosen from the stored unit preference so it matches the numbers
		// doUiUpdate writes.
		if (isMetric()){
			tv.setText(getString(R.string.velocita_kmh));
  		}else{
  			tv.setText(getString(R.string.velocita_mph));
  		}
        
  		
  	}
  
    ///////////////////////////////////
  	//lo stesso di sopra!
  	@Override
    public void onConfigurationChanged(Configuration newConfig){
      super.onConfigurationChanged(newConfig);
      Log.d(TAG,"onConfigurationChanged");
      // Rebuilds the whole UI for the new configuration; fields such as hadFix and lastLocation
      // survive because the activity itself is kept.
      startGraphicElements();
      
    }
  	
    /////////////////////////////////////////////////////////////////
    //gestisce l'aggiornamento della interfaccia grafica
    public void doUiUpdate(Location location){
    	
    	Log.d(TAG,"doUiUpdate");
    	
    	// A null location, as when the menu is used before any fix, leaves every field unchanged.
    	if (location!=null){
    		
    		 latitude.setTextColor(Color.BLACK);
	  		  longitude.setTextColor(Color.BLACK);
	  		  if (location.hasSpeed()){
	  			speed.setTextColor(Color.BLACK);
	  			if (isMetric()){
	  				// getSpeed is meters per second; times 3.6 gives km/h, so 10 m/s shows
	  				// "36.00", and the extra 0.621371192 factor turns that into "22.37" mph.
	  				speed.setText(String.format(Locale.US,"%.2f",(location.getSpeed()*3.6f)));
	  			}else{
	  				//conversione a miglia
	  				speed.setText(String.format(Locale.US,"%.2f",((location.getSpeed()*3.6f)*0.621371192)));
	  			}
	  		}
	  		// Fields missing from the fix keep their previous text and color, so speed or accuracy
	  		// can lag behind the coordinates.
	  		if (location.hasAccuracy()){
	  			precision.setTextColor(Color.BLACK);
	  			if (isMetric()){
	  				precision.setText(String.format(Locale.US,getString(R.string.precisione_in_metri_value),location.getAccuracy()));
	  			}else{
	  				//conversione a piedi
	  				precision.setText(String.format(Locale.US,getString(R.string.precisione_in_piedi_value),location.getAccuracy()*3.2808399));
	  			}
	  		}
	  		if (isCoordinatesInDegree()){
		  		latitude.setText(String.format(Locale.US, "%.5f", location.getLatitude()));
		  		longitude.setText(String.format(Locale.US,"%.5f", location.getLongitude()));
	  		}else{
	  			double lat=location.getLatitude();
	  			double lon=location.getLongitude();
	  		
	  			// The integer part gives degrees, the fraction times 60 gives secondi, and the
	  			// fraction of that times 60 gives terzi; for 44.4056 that is 44, 24.336 and 20,
	  			// shown as N 44°24'20".
	  			double value=(int)lat;
	  			double secondi=(lat-value)*60;
	  			double terzi =(int) ((secondi-(int)secondi)*60);
	  			// The hemisphere comes from the sign and Math.abs strips it from the numbers, so
	  			// -0.5 is shown as S 0°30'0".
	  			if(lat>0){
	  				latitude.setText("N "+Math.abs((int)value)+"°"+Math.abs((int)secondi)+"'"+Math.abs((int)terzi)+'"');
	  			}else{
	  				latitude.setText("S "+Math.abs((int)value)+"°"+Math.abs((int)secondi)+"'"+Math.abs((int)terzi)+'"');
	  			}
	  			
	  			value=(int)lon;
	  			secondi=(lon-value)*60;
	  			terzi =(int) ((secondi-(int)secondi)*60);
	  			if(lon>0){
	  				longitude.setText("E "+Math.abs((int)value)+"°"+Math.abs((int)secondi)+"'"+Math.abs((int)terzi)+'"');
	  			}else{
	  				longitude.setText("W "+Math.abs((int)value)+"°"+Math.abs((int)secondi)+"'"+Math.abs((int)terzi)+'"');
	  			}
	  			
	  		
	  		}
    	}
    }

    
    /////////////////////////////////////////////////////////////////
    //DIALOG
    /////////////////////////////////////////////////////////////////
    //do A dialog mostrando che il GPS non e' abilitato
    //e chiedere se la vuole abilitare
    public void doNoGpsEnabledDialog(){
      Log.d(TAG,"doNoGpsEnabledDialog "+dialogNoGpsVisible);
      // The flag stops onResume from stacking a second dialog while one is already open.
      if (!dialogNoGpsVisible){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    builder.setTitle(getString(R.string.builder_enable_gps_title));
	    builder.setMessage(getString(R.string.builder_enable_gps_message));
	    builder.setPositiveButton(getString(R.string.yes), dialogGpsDisabilitatoListener);
	    builder.setNegativeButton(getString(R.string.no), dialogGpsDisabilitatoListener);
	    builder.setCancelable(false);
	    builder.show();
	 
	    dialogNoGpsVisible=true;
      }
    }
    
    //////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////
    //rimuovo i listener dai managers
    public void doDisableListeners(){
    	Log.d(TAG,"doDisableListeners");
    	
    	
    	// The sensor listener is only removed when the location manager also exists, because both
    	// are set together in startGraphicElements.
    	if (lm!=null){
    		lm.removeGpsStatusListener(gpsListener);
    		lm.removeUpdates(myLocListener);
    		if (sm!=null){
    			sm.unregisterListener(orientationListener);
    		}
    	}
    	
    	
    }
    
    //abillitiamo i listener se corretti
    public void doEnableListeners(){   	
    	Log.d(TAG,"doEnableListeners");
    	
    	
    	// Unregistering first means repeated calls from onResume and the dialog never leave
    	// duplicate registrations.
    	doDisableListeners();
    	if (lm!=null){
    		if (sm!=null){
	    		//registro il sensore
				Sensor sensore=sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				sm.registerListener(orientationListener, sensore, SensorManager.SENSOR_DELAY_NORMAL);
    		}
			lm.addGpsStatusListener(gpsListener);
			// GPS updates are asked for at most once per 1000 ms and only after moving 5 meters.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, myLocListener);
			// The screen is kept on while waiting for a fix; gpsListener clears the flag on
			// GPS_EVENT_FIRST_FIX.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    }
    	
    }
    
  //parte il tracking vero e proprio
  private void startGpsTracking(){
		Log.d(TAG,"startGpsTracking");
		
    	 //disabilito prima i manager.
    	doDisableListeners();
    
    	//abilito i listener
    	doEnableListeners();
    	
      	
  }
    

  /////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////
  ///gestisco il resume e il pause
    @Override
    public void onPause(){
    	super.onPause();
    	Log.d(TAG,"onPause");
    	
        // Listeners are removed whenever the activity is not in front, which stops GPS and sensor
        // use in the background.
        doDisableListeners();
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	Log.d(TAG,"onResume");
    	// The provider is checked again on each resume, so coming back from the settings screen
    	// either starts tracking or shows the dialog again.
    	if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            doNoGpsEnabledDialog();
        }else{
            startGpsTracking();
        }
    	
    }
      /////////////////////////////////////
    ////////////////////////////////////
    //ISTANCIA DEL MENU!
    
  
     @Override
     public boolean onPrepareOptionsMenu(Menu menu){
    	// The menu is built once with ids 0, 1 and 2; later calls only retitle items 0 and 1 so
    	// each label offers the opposite of the current setting.
    	if (menu.size()>0){
    		// e' gia istanziato
    		if (isMetric()){
				menu.getItem(0).setTitle(R.string.switch_mph);
			}else{
				menu.getItem(0).setTitle(R.string.switch_kmh);
			}
    		
    	
    		Log.d("CoordDegree",""+isCoordinatesInDegree());
    		if (isCoordinatesInDegree()){
    			menu.getItem(1).setTitle(R.string.switch_dms);
    		}else{
    			menu.getItem(1).setTitle(R.string.switch_degree);
    		}
    	}else{
    		
	    	 int menuItem=0;
	    	 if (isMetric()){
	    		 menu.add(0, menuItem, 0, getString(R.string.switch_mph)).setIcon(android.R.drawable.ic_menu_edit);
	    	 }else{
	    		 menu.add(0, menuItem, 0, getString(R.string.switch_kmh)).setIcon(android.R.drawable.ic_menu_edit);
	    	 }
	    	 menuItem++;
    	 
	    	 if (isCoordinatesInDegree()){
	    		 menu.add(0, menuItem, 0, getString(R.string.switch_dms)).setIcon(android.R.drawable.ic_menu_edit);
	    	 }else{
	    		 menu.add(0, menuItem, 0, getString(R.string.switch_degree)).setIcon(android.R.drawable.ic_menu_edit);
	    	 }
	    	 menuItem++;
    		 
    	 
	    	menu.add(0, menuItem, 0, getString(R.string.about)).setIcon(android.R.drawable.ic_menu_info_details);
	    	 
	    	 
    		 
    	}
    	  
    	return true;
     }

    

    
	   //some callbacks dal menu
	public boolean onOptionsItemSelected(MenuItem item){
    	switch (item.getItemId()){
    	
    	case 0:
    		                  
    		                  // Item 0 flips the speed unit, rewrites the legend from the new
    		                  // value, and redraws the last fix in that unit.
    		                  setMetric(!isMetric());
    		                  
    		                  if (isMetric()){
    		    	    			((TextView)findViewById(R.id.legend_velocita)).setText(getString(R.string.velocita_kmh));
	    		    		}else{
    		    	    			((TextView)findViewById(R.id.legend_velocita)).setText(getString(R.string.velocita_mph));
	    		    		}
    		                  doUiUpdate(lastLocation);
			      		      break;
    		  
			      case 1:
				    		   		    // Item 1 flips between decimal degrees and
				    		   		    // degrees-minutes-seconds and redraws the last fix.
				    		   		    setCoordinatesInDegree(!isCoordinatesInDegree());
				    		   		      doUiUpdate(lastLocation);
				    		   		    
				    		   		      break;
    		             
    		     case 2:
    		    	         // Item 2 shows the cancellable about dialog.
    		    	         AlertDialog.Builder builder = new AlertDialog.Builder(Init.this);
    		    		    
    		    		    builder.setTitle("Info");
    		    		    builder.setMessage(getString(R.string.dialog_about));
    		    		    builder.setCancelable(true);
    		    		    builder.show();
			    		  break;
			    		  
			    			  
    	}
    	return true;
    	
    }    
    
    
    /**
     * These four fields are assigned in startGraphicElements and read by doUiUpdate and by the
     * share listener, which reads the precision text.
     */
    private TextView latitude;
    private TextView longitude;
    private TextView precision;
    private TextView speed;
    
    
}
