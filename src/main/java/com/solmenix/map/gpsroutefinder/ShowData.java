/*
 * Shows the caller popup started by IncommingCall. onCreate picks one of three layouts from the
 * PopupSetting preference, reads the number, name and lookup text from the KEY, KEY1 and KEY2
 * extras, and fills the text views. The activity also stores itself in a static field that
 * getInstance returns.
 */
package com.solmenix.map.gpsroutefinder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ShowData extends Activity implements TextToSpeech.OnInitListener {
	private TextView number_tv;
	private TextView name_tv;
	private TextView provider_tv;
	private TextView state_tv;
	private TextView service_tv;
	private String number;
	private String name;
	private String state;
	private String provider;
	private String service;
	private static final int REQUEST_CODE_PICK_CONTACTS = 1;
	private Uri uriContact;
	static ShowData instance;
	private String newnumber;
	private String fourdigit_no;
	private int result;

	/**
	 * LatitudeArray, LongitudeArray and StateArray hold 33 entries each, so one index reaches the
	 * same position in all three.
	 */
	private static final String[] LatitudeArray={"17.0477624","27.0238036","22.5745255","11.1271225","19.0176147",
		"27.5705886","0","22.572646","15.317277","23.259128","19.75148","28.635308","22.258652","29.058776",
		"33.778175","10.850516","31.14713","21.278657","26.200604","20.951666","29.743203","22.572646","29.058776",
		"31.836085","33.778175","25.548027","-20.903056","13.052414","27.570589","23.779167","27.570589",
		"31.14713","19.75148"};
	
	private static final String[] LongitudeArray={"80.0981869","74.2179326","88.4348228","78.6568942","72.8561644",
		"80.0981869","0","88.363895","75.713888","77.481585","75.713888","77.22496","71.192381","76.085601",
		"76.576171","76.271083","75.341218","81.866144","92.937574","85.098524","78.253402","88.363895","76.085601",
		"77.169855","76.576171","87.557662","27.455639","80.250825","80.098187","86.790645","80.098187","75.341218","75.713888"};
	
	private static final String[] StateArray={"Andhra Pradesh","Rajasthan","West Bengal and Andaman Nicobar",
		"Tamilnadu","Mumbai","Uttar Pradesh","Bihar","Kolkata","Karnataka","Madhya Pradesh and Chhattisgarh",
		"Maharashtra","Delhi","Gujarat","Haryana","Jammu and Kashmir","Kerala","Punjab","Chhattisgarh","Assam",
		"Orissa","Uttar Pradesh(west) & Uttarkhand","KOLKATA","HARYANA","Himachal Pradesh","Jammu & Kashmir",
		"Bihar & Jharkhand","North East","Chennai","Uttarpradesh(East)","Bihar Jharkhand","Uttar Pradesh(West)",
		"Panjab","MahaRashtra"};
	
	/**
	 * Returns the instance stored by the most recent onCreate, or null if no popup has reached
	 * that step.
	 */
	public static ShowData getInstance() {
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			  super.onCreate(savedInstanceState);
			  
			  // Window features must be requested before setContentView, which each branch below
			  // calls.
			  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ShowData.this);
			  String popup_setting = pref.getString("PopupSetting", "Top");
			  // Every branch sets full width and content height. Any value other than Top, Center
			  // or Bottom falls back to the Top layout.
			  if (popup_setting.equals("Top")) {
					setContentView(R.layout.show);
					getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			  } else if (popup_setting.equals("Center")) {
				setContentView(R.layout.showcenter);
				getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			} else if (popup_setting.equals("Bottom")) {
				setContentView(R.layout.showbottom);
				getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			} else {
				setContentView(R.layout.show);
				getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			}

			name_tv = findViewById(R.id.name);
			number_tv = findViewById(R.id.number);
			state_tv = findViewById(R.id.state);
			provider_tv = findViewById(R.id.provider);
			service_tv = findViewById(R.id.service);
			
			Intent intent = getIntent();
			number = intent.getStringExtra("KEY");
			name = intent.getStringExtra("KEY1");
           	// KEY2 carries the newline-joined lookup rows, so the state view can show several
           	// lines.
           	state = intent.getStringExtra("KEY2");
		
           	// Keeps the last ten digits, so "+919826000000" becomes "9826000000". A missing KEY
           	// extra throws here, and the catch below prints it with the views left unfilled.
           	if (number.length() >= 10) {
           		newnumber = number.substring(number.length() - 10, number.length());
			}
           	
           	// A number shorter than ten characters leaves newnumber and fourdigit_no null.
           	// Otherwise the prefix is the first four of those ten digits, "9826" for the example
           	// above.
           	if (newnumber != null)
           	fourdigit_no = newnumber.substring(0, 4);

           	instance = this;
           	// Let touches pass through the popup to the call screen beneath
           	getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
           	getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

           // "Unknown" is the name IncommingCall substitutes when no contact matches, so the name
           // row is hidden instead of shown.
           if (name.equals("Unknown")) 
		  {
			name_tv.setText("");
			name_tv.setVisibility(View.GONE);
		  } else 
		  {
			name_tv.setText("Name: " + name);
			name_tv.setVisibility(View.VISIBLE);
		  }
		  number_tv.setText("Mob.NO: " + number);
		  state_tv.setText(state);
		  provider_tv.setText(provider);
		  service_tv.setText(service);

		} catch (Exception e) {
		e.printStackTrace();
	}
	}
	
	
	@Override
	public void onInit(int status) {
		
	}
	
	@Override
	public void  onDestroy() {
		super.onDestroy();
	}
}
