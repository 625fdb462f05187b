/*
 * Reads the newest last known location once on creation, stores it in the shared Constant
 * coordinates and shows them with AlarmReceiver's address for them; with location off it opens the
 * settings dialog instead.
 */
package com.solmenix.map.gpsroutefinder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows where the phone is now: the current fix and its address.
 */
public class AddresscodeLocation extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address);
		GPSTracker gps = new GPSTracker(this);
		// An enabled provider does not ensure a fix: with none found, 0 and 0 are stored and
		// shown.
		if (gps.canGetLocation()) {
			Constant.LATITUDE = gps.latitude;
			Constant.LONGITUDE = gps.longitude;
			((TextView) findViewById(R.id.latlong)).setText("Latitude : " + Constant.LATITUDE
					+ "\nLongitude : " + Constant.LONGITUDE);
			((TextView) findViewById(R.id.address)).setText(AlarmReceiver
					.getCompleteAddressString(this, Constant.LATITUDE, Constant.LONGITUDE));
		} else {
			gps.showSettingsAlert();
		}
	}
}
