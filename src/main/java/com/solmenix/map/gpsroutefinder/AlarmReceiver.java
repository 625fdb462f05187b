/*
 * Records the device's current address each time its broadcast arrives, normally from the
 * repeating alarm that Group sets. It reads a fix from GPSTracker, reverse-geocodes it to one
 * address, and splits that address's lines into the static M.State, M.City and M.Country arrays at
 * slot M.TOTAL_RECORD. It then saves the same entry under index-suffixed keys in the "Solmenix"
 * preferences, adds the time, and advances and stores the record count.
 */
package com.solmenix.map.gpsroutefinder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Set on each received broadcast that has a location; mylati, mylong and StateName are filled
	 * but not read within this class.
	 */
	double mylati;
	double mylong;
	String StateName;
	String city1;
	String country1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new tracker is built for every broadcast, and its latitude and longitude fields give
		// the fix used below.
		GPSTracker gps = new GPSTracker(context);
		if (gps.canGetLocation()) {
			mylati = gps.latitude;
			mylong = gps.longitude;
			StateName = getCompleteAddressString(context, gps.latitude,
					gps.longitude);
			Geocoder gcd = new Geocoder(context, Locale.getDefault());

			List<Address> addresses;
			try {
				// At most one result is asked for, so index 0 is the only address read.
				addresses = gcd.getFromLocation(gps.latitude, gps.longitude, 1);
				// Nothing to record when the geocoder finds no address
				if (addresses == null || addresses.isEmpty()) {
					return;
				}

				// Address lines 0, 1 and 2 plus 3 go into the State, City and Country slots at
				// index M.TOTAL_RECORD, the same index used as the key suffix below. A line the
				// address lacks is empty.
				M.State[M.TOTAL_RECORD] = addressLine(addresses.get(0), 0);
				M.City[M.TOTAL_RECORD] = addressLine(addresses.get(0), 1);
				M.Country[M.TOTAL_RECORD] = (addressLine(addresses.get(0), 2)
						+ " " + addressLine(addresses.get(0), 3)).trim();

				SharedPreferences pref1 = context.getSharedPreferences(
						"Solmenix", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = pref1.edit();
				// Keys share the slot index, so record 5 is stored as "StateName5", "city15",
				// "country15" and "date5".
				editor1.putString("StateName" + M.TOTAL_RECORD,
						M.State[M.TOTAL_RECORD]);
				editor1.putString("city1" + M.TOTAL_RECORD,
						M.City[M.TOTAL_RECORD]);
				editor1.putString("country1" + M.TOTAL_RECORD,
						M.Country[M.TOTAL_RECORD]);
				Date now = new Date();
				// The time uses the default locale's date-time style.
				String s = DateFormat.getDateTimeInstance().format(now);
				editor1.putString("date" + M.TOTAL_RECORD, s);
				// At 9999 the slot is written, the count becomes 10000 and is clamped back to
				// 9999, so every later record overwrites slot 9999.
				M.TOTAL_RECORD++;

				if (M.TOTAL_RECORD >= 10000) {
					M.TOTAL_RECORD = 9999;
				}
				// "Primary" keeps the updated count beside the entries, and commit writes them all
				// at once.
				editor1.putInt("Primary", M.TOTAL_RECORD);
				editor1.commit();

			} catch (IOException e) {
				e.printStackTrace();

			}
		} else {
			Toast.makeText(context, "Please Enagle Your Gps Location Tracker",
					Toast.LENGTH_SHORT).show();
		}

	}

	/** Address line i, or "" when the address has no such line. */
	private static String addressLine(Address address, int i) {
		String line = address.getAddressLine(i);
		return line == null ? "" : line;
	}

	/**
	 * Joins every line of the first geocoded address, each followed by "\n", so lines "A" and "B"
	 * give "A\nB\n". It returns "" for a null result or any exception, including the one get(0)
	 * throws on an empty list.
	 */
	static String getCompleteAddressString(Context context, double LATITUDE,
			double LONGITUDE) {
		String strAdd = "";
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(LATITUDE,
					LONGITUDE, 1);
			if (addresses != null) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");

				// getMaxAddressLineIndex() is the last line's index, so it is appended too.
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(
							returnedAddress.getAddressLine(i)).append("\n");
				}
				strAdd = strReturnedAddress.toString();
				Log.w("My Current loction address", strAdd);
			} else {
				Log.w("My Current loction address", "No Address returned!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("My Current loction address", "Canont get Address!");
		}
		return strAdd;
	}
}
