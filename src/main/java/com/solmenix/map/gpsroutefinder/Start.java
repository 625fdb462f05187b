/*
 * Launcher activity that sets M's screen size and saved-record count before it builds the
 * renderer, then shows the GL view. Touches go to the Group. Back steps M.GameScreen from settings
 * to menu to splash, and a further Back finishes the activity. It also holds helpers for the
 * no-record toast, the delete dialog and loading an ad.
 */
package com.solmenix.map.gpsroutefinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: shows the GL menu and hands its touches and keys to the Group.
 */
public class Start extends Activity {
	int change;
	private GLSurfaceView mGLView;
	private GameRenderer mGR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		M.ScreenWidth = dm.widthPixels;
		M.ScreenHieght = dm.heightPixels;
		// Primary holds the number of saved records; it reads as 0 when nothing has been stored
		// yet.
		M.TOTAL_RECORD = getSharedPreferences("Solmenix", MODE_PRIVATE).getInt("Primary", 0);
		// Each launch resets the shared screen state to splash, whatever it held when the last
		// Start closed.
		M.GameScreen = M.GameSplash;
		mGR = new GameRenderer(this);
		mGLView = new GLSurfaceView(this);
		mGLView.setRenderer(mGR);
		setContentView(mGLView);
		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION,
					android.Manifest.permission.ACCESS_COARSE_LOCATION,
					android.Manifest.permission.READ_PHONE_STATE,
					android.Manifest.permission.READ_CALL_LOG,
					android.Manifest.permission.READ_CONTACTS }, 0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL thread pauses and resumes together with the activity.
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGR.mGroup.TouchEvent(event);
		// Every touch is reported as consumed, whatever the Group does with it.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		change = keyCode;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (M.GameScreen == M.GameSetting) {
				M.GameScreen = M.GameMenu;
			} else if (M.GameScreen == M.GameMenu) {
				M.GameScreen = M.GameSplash;
			} else {
				finish();
			}
			// Back is always consumed; on any screen other than settings or menu, it closes the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void NoRecord() {
		Toast.makeText(this, "No Record Found", Toast.LENGTH_LONG).show();
	}

	/**
	 * Asks before removing every saved record; preferences "Solmenix" hold nothing else.
	 */
	public void DeleteMessage() {
		new AlertDialog.Builder(this).setTitle("Delete")
				.setMessage("Delete all saved places?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// clear() also removes Primary, so TOTAL_RECORD is reset to 0 to match it.
						getSharedPreferences("Solmenix", MODE_PRIVATE).edit().clear().commit();
						M.TOTAL_RECORD = 0;
					}
				}).setNegativeButton("No", null).show();
	}

	public void loadAdInterstital() {
		InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(M.MY_AD_UNIT_ID_INT);
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
