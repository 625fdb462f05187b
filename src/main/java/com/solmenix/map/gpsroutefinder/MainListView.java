/*
 * Builds a list screen from saved records. Each field is read from the "Solmenix" preferences
 * under a key ending in its index, falling back to the same index in M's static arrays. The rows
 * then go to a SimpleAdapter, newest first.
 */
package com.solmenix.map.gpsroutefinder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainListView extends Activity {
	String[] countries = new String[10000];
	String[] DateNTime = new String[10000];
	int[] flags = { R.drawable.india };
	String[] currency = new String[10000];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		SharedPreferences read_setting = this.getSharedPreferences("Solmenix",
				MODE_PRIVATE);
		// The count comes from "Primary", or from M.TOTAL_RECORD when that key is unset; a count
		// above 10000 overflows the fixed arrays.
		for (int j = 0; j < read_setting.getInt("Primary", M.TOTAL_RECORD); j++) {
			countries[j] = read_setting.getString("StateName" + j,
					M.State[j]);
			currency[j] = read_setting.getString("city1" + j, M.City[j]) + "  "
					+ read_setting.getString("country1" + j, M.Country[j]);
			DateNTime[j] = read_setting.getString("date" + j, M.DateNTime[j]);
		}
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

		// Walks the indexes backward so the last saved record is on top: with a count of 3, the
		// rows are 2, 1, 0.
		for (int i = read_setting.getInt("Primary", M.TOTAL_RECORD) - 1; i >= 0; i--) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("txt", countries[i]);
			hm.put("cur", currency[i]);
			// Every row gets the same image, the india drawable id passed as a string.
			hm.put("flag", Integer.toString(flags[0]));
			hm.put("add", DateNTime[i]);
			aList.add(hm);
		}

		String[] from = { "flag", "txt", "cur", "add" };
		int[] to = { R.id.flag, R.id.txt, R.id.cur, R.id.add };
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,
				R.layout.listview_layout, from, to);
		ListView androidListView = findViewById(R.id.listview);
		androidListView.setAdapter(adapter);

	}
}
