/*
 * Reads the newest last known fix from the GPS and network providers once, in the constructor, and
 * keeps its coordinates in package-visible fields that callers read right after construction.
 * canGetLocation only reports whether either provider is enabled, so it can be true while latitude
 * and longitude are still 0.
 */
package com.solmenix.map.gpsroutefinder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The newest last known fix of the GPS and network providers.
 */
public class GPSTracker {
	private final Context mContext;
	private boolean canGetLocation;
	double latitude;
	double longitude;

	public GPSTracker(Context context) {
		mContext = context;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			if (lm.isProviderEnabled(provider)) {
				// This is set before any fix is read, so a provider with no fix, or a denied
				// permission, still counts as able.
				canGetLocation = true;
				try {
					Location fix = lm.getLastKnownLocation(provider);
					// A later fix must be strictly newer, so on equal times the GPS fix, read
					// first, is kept.
					if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
						newest = fix;
					}
				} catch (SecurityException e) {
					// no location permission granted yet
				}
			}
		}
		if (newest != null) {
			latitude = newest.getLatitude();
			longitude = newest.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	/**
	 * Says that location is off and offers its settings; needs an activity as the context.
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext).setTitle("GPS settings")
				.setMessage("Location is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
