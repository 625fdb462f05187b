/*
 * Draws three OpenGL screens and turns touch releases on them into actions, choosing both by the
 * shared M.GameScreen value. The splash screen toggles a repeating alarm that broadcasts to
 * AlarmReceiver, opens MainListView or AddresscodeLocation, starts a view intent, or switches to
 * the menu. The menu deletes records or leads to the setting screen, whose eight rows pick the
 * alarm interval. Touch pixels are mapped to a -1..1 world space and tested against button boxes,
 * with state kept in the static fields of Constant and M.
 */
package com.solmenix.map.gpsroutefinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("HandlerLeak")
public class Group extends Mesh {

	/**
	 * Supplies the textures that are drawn and whose sizes serve as hit boxes.
	 */
	GameRenderer mGR = null;

	public Group(GameRenderer gr) {
		mGR = gr;
	}

	boolean isFinish = false;
	Date dt = new Date();

	int x;
	/**
	 * cx and cy change only through setting().
	 */
	float cx;
	float cy;
	int y;

	/**
	 * Nudges cy by 0.01 for up and down and cx by 0.001 for left and right, by the key code held
	 * in GameRenderer.mStart.change; other codes do nothing.
	 */
	void setting() {
		switch (GameRenderer.mStart.change) {
		case KeyEvent.KEYCODE_DPAD_UP:
			cy += 0.01f;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			cy -= 0.01f;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			cx -= 0.001f;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			cx += 0.001f;
			break;
		}
	}

	/***************************************** Main DRAW method Start ****************************************/
	int angle;
	int counter =0;
	int counter1 =0;
	/**
	 * Passed as the scale of every splash button draw.
	 */
	float scal =1;

	@Override
	public void draw(GL10 gl) {
		switch (M.GameScreen) {
		case M.GameSplash:
			DrawTexture(gl, mGR.mTex_MenuBg, +0, 0);
			// The top-left button shows mTex_Add[0] while updates are on and mTex_Off[0] while
			// off.
			if (Constant.GPS_SERVICE) {
				DrawTextureS(gl, mGR.mTex_Add[0], -0.5f, +0.5f,scal);
			}else
			{
				DrawTextureS(gl, mGR.mTex_Off[0], -0.5f, +0.5f,scal);
			}
			DrawTextureS(gl, mGR.mTex_Add[1], +0.5f, +0.5f,scal);
			if (Constant.isOn) {
				DrawTextureS(gl, mGR.mTex_Add[2], -0.5f, +0.0f,scal);
			} else {
				DrawTextureS(gl, mGR.mTex_Off[1], -0.5f, +0.0f,scal);
			}
			DrawTextureS(gl, mGR.mTex_Add[3], +0.5f, +0.0f,scal);
			DrawTextureS(gl, mGR.mTex_Add[4], -0.5f, -0.5f,scal);
			DrawTextureS(gl, mGR.mTex_Add[5], +0.5f, -0.5f,scal);
			break;
		case M.GameMenu:
			DrawTexture(gl, mGR.mTex_SettingBg, +0, 0);
			DrawTexture(gl, mGR.mTex_Delete, +0, +0.2f);
			DrawTexture(gl, mGR.mTex_Time, +0, -0.2f);
			break;
		case M.GameSetting:
			DrawTexture(gl, mGR.mTex_SettingBg, +0, 0);
			DrawTexture(gl, mGR.mTex_Delete, +0, +0.2f);
			DrawTexture(gl, mGR.mTex_Time, +0, -0.2f);
			/**
			 * Time Check Box
			 */
			DrawTexture(gl, mGR.mTex_Box2, +0, 0);
			// Rows run 0.12 apart from +0.5 down to -0.34; row i uses TIME_VALUE[i], and the
			// highlight is drawn over the selected row.
			DrawTexture(gl, mGR.mTex_TimeBt[0], 0, +0.5f);
			if (Constant.TIME_VALUE[0]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, +0.5f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[1], 0, +0.38f);
			if (Constant.TIME_VALUE[1]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, +0.38f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[2], 0, +0.26f);
			if (Constant.TIME_VALUE[2]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, +0.26f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[3], 0, +0.14f);
			if (Constant.TIME_VALUE[3]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, +0.14f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[4], 0, +0.02f);
			if (Constant.TIME_VALUE[4]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, +0.02f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[5], 0, -0.1f);
			if (Constant.TIME_VALUE[5]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, -0.1f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[6], 0, -0.22f);
			if (Constant.TIME_VALUE[6]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, -0.22f);
			}
			DrawTexture(gl, mGR.mTex_TimeBt[7], 0, -0.34f);
			if (Constant.TIME_VALUE[7]) {
				DrawTexture(gl, mGR.mTex_TimeBtOn, 0, -0.34f);
			}
			break;
		}

	}

	/***************************************** Main DRAW method End ****************************************/

	void DrawGamePlay(GL10 gl) {

	}

	/**
	 * Acts only on ACTION_UP, so a press does nothing until release; it returns false in every
	 * case.
	 */
	public boolean TouchEvent(MotionEvent ev) {
		switch (M.GameScreen) {
		case M.GameSplash:

			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// Every splash button is tested with mTex_Add[0]'s half size plus a 0.05 margin,
				// so with a half width of 0.2 a touch counts when |x + 0.5| <= 0.25.
				if (CircRectsOverlap(-0.5f, +0.5f,
						mGR.mTex_Add[0].width() / 2.0f,
						mGR.mTex_Add[0].Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {

					// The flag is flipped before the location check and put back off when GPS is
					// unavailable, as no alarm is set then.
					Constant.GPS_SERVICE = !Constant.GPS_SERVICE;
					if (Constant.GPS_SERVICE) {
						GPSTracker gps = new GPSTracker(GameRenderer.mStart);
						// Without a usable location it shows the settings prompt and turns the
						// flag back off.
						if (!gps.canGetLocation()) {
							gps.showSettingsAlert();
							Constant.GPS_SERVICE = false;
						} else {
							AlarmManager am = (AlarmManager) GameRenderer.mStart
									.getSystemService(Activity.ALARM_SERVICE);
							// Value is in seconds, so the default 15 gives 15000 ms.
							int interval = Constant.Value * 1000;
							Intent intent = new Intent(GameRenderer.mStart,
									AlarmReceiver.class);
							// Request code 1 and the same intent target must match in offEvent and
							// onEvent, so the cancel finds this alarm.
							PendingIntent pendingIntent = PendingIntent
									.getBroadcast(GameRenderer.mStart, 1,
											intent, 0);
							// The first broadcast fires now, then one every interval, waking the
							// device.
							am.setRepeating(AlarmManager.RTC_WAKEUP,
									System.currentTimeMillis(), interval,
									pendingIntent);
							Toast.makeText(GameRenderer.mStart,"Location Update On",Toast.LENGTH_LONG).show();
						}
					} else {
						    // Turning updates off cancels the alarm set above.
						    Intent intent = new Intent(GameRenderer.mStart,
									AlarmReceiver.class);
							PendingIntent pendingIntent = PendingIntent
									.getBroadcast(
											GameRenderer.mStart.getBaseContext(), 1,
											intent, 0);
							AlarmManager alarmManager = (AlarmManager) GameRenderer
									.mStart.getSystemService(Activity.ALARM_SERVICE);
							alarmManager.cancel(pendingIntent);
						Toast.makeText(GameRenderer.mStart,"Location Update Off",Toast.LENGTH_LONG).show();
					}
				}

				if (CircRectsOverlap(+0.5f, +0.5f, mGR.mTex_Add[0].width() / 2,
						mGR.mTex_Add[0].Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					// With no saved records it calls NoRecord instead of opening the list; the
					// interstitial loads either way.
					if (M.TOTAL_RECORD != 0) {
						Intent myIntent = new Intent(GameRenderer.mStart,
								MainListView.class);
						GameRenderer.mStart.startActivity(myIntent);
						GameRenderer.mStart.loadAdInterstital();
					}else
					{
						GameRenderer.mStart.NoRecord();
						GameRenderer.mStart.loadAdInterstital();
					}
				}

				if (CircRectsOverlap(-0.5f, +0.0f,
						mGR.mTex_Add[0].width() / 2.0f,
						mGR.mTex_Add[0].Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					// Flips isOn, which draw uses to choose between mTex_Add[2] and mTex_Off[1].
					Constant.isOn = !Constant.isOn;
				}

				if (CircRectsOverlap(+0.5f, +0.0f,
						mGR.mTex_Add[0].width() / 2.0f,
						mGR.mTex_Add[0].Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					 Intent myIntent = new Intent(GameRenderer.mStart,
							 AddresscodeLocation.class);
					 GameRenderer.mStart.startActivity(myIntent);
					 GameRenderer.mStart.loadAdInterstital();
				}
				if (CircRectsOverlap(-0.5f, -0.5f,
						mGR.mTex_Add[0].width() / 2.0f,
						mGR.mTex_Add[0].Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					// The menu then draws from the next frame on.
					M.GameScreen = M.GameMenu;
				}
				if (CircRectsOverlap(+0.5f, -0.5f,
						mGR.mTex_Add[0].width() / 2.0f,
						mGR.mTex_Add[0].Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
					GameRenderer.mStart.startActivity(intent);
				}
			}

			break;
		case M.GameMenu:
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// The upper button calls DeleteMessage; the lower one opens the interval rows.
				if (CircRectsOverlap(-0.0f, +0.2f,
						mGR.mTex_Time.width() / 2.0f,
						mGR.mTex_Time.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					GameRenderer.mStart.DeleteMessage();
				}
				if (CircRectsOverlap(0.0f, -0.2f, mGR.mTex_Time.width() / 2,
						mGR.mTex_Time.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.05f)) {
					M.GameScreen = M.GameSetting;
				}
			}

			break;
		case M.GameSetting:  // Delay Setting
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// Rows use a 0.01 margin, tighter than the other buttons, as they sit only 0.12
				// apart. Each row clears all eight flags and sets its own, so exactly one is true.
				// Values run 15, 300, 600, 900, 1200, 1800, 2700 and 3600 seconds from top to
				// bottom.
				if (CircRectsOverlap(-0.0f, +0.5f, mGR.mTex_TimeBtOn.width()/2.0f,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[0] =true;
					Constant.Value =15;
					// The alarm is rescheduled only while updates are on, as in the other rows.
					if(Constant.GPS_SERVICE){
					offEvent();
					onEvent();
					}
				}
				if (CircRectsOverlap(0.0f, +0.38f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[1] =true;
					Constant.Value =300;
					if(Constant.GPS_SERVICE){
					offEvent();
					onEvent();
					}
				}
				if (CircRectsOverlap(0.0f, +0.26f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[2] =true;
					Constant.Value =600;
					if(Constant.GPS_SERVICE){
						offEvent();
						onEvent();
						}
				}
				if (CircRectsOverlap(0.0f, +0.14f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[3] =true;
					Constant.Value =900;
					if(Constant.GPS_SERVICE){
						offEvent();
						onEvent();
						}
				}
				if (CircRectsOverlap(0.0f, +0.02f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[4] =true;
					Constant.Value =1200;
					if(Constant.GPS_SERVICE){
						offEvent();
						onEvent();
						}
				}
				if (CircRectsOverlap(0.0f, -0.1f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[5] =true;
					Constant.Value =1800;
					if(Constant.GPS_SERVICE){
						offEvent();
						onEvent();
						}
				}
				if (CircRectsOverlap(0.0f, -0.22f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[6] =true;
					Constant.Value =2700;
					if(Constant.GPS_SERVICE){
						offEvent();
						onEvent();
						}
				}
				if (CircRectsOverlap(0.0f, -0.34f,mGR.mTex_TimeBtOn.width() / 2,
						mGR.mTex_TimeBtOn.Height() / 2, screen2worldX(ev.getX()),
						screen2worldY(ev.getY()), 0.01f)) {
					for (int i=0;i<Constant.TIME_VALUE.length;i++)
					{
						Constant.TIME_VALUE[i] =false;
					}
					Constant.TIME_VALUE[7] =true;
					Constant.Value =3600;
					if(Constant.GPS_SERVICE){
						offEvent();
						onEvent();
						}
				}
			}

			break;
		}
		return false;
	}


	/**
	 * Builds the same broadcast intent with request code 1 as onEvent and the splash toggle, so
	 * cancel removes whichever of them set the alarm.
	 */
	public void offEvent() {
		Intent intent = new Intent(GameRenderer.mStart,
				AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(
						GameRenderer.mStart.getBaseContext(), 1,
						intent, 0);
		AlarmManager alarmManager = (AlarmManager) GameRenderer
				.mStart.getSystemService(Activity.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Reads Constant.Value at call time, so Value must be set before the call; 1800 gives 1800000
	 * ms between broadcasts.
	 */
	public void onEvent() {
		AlarmManager am = (AlarmManager) GameRenderer.mStart
				.getSystemService(Activity.ALARM_SERVICE);
		int interval = Constant.Value * 1000;
		Intent intent = new Intent(GameRenderer.mStart,
				AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(GameRenderer.mStart, 1,
						intent, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), interval,
				pendingIntent);
	}

	void DrawTexture(GL10 gl, SimplePlane Tex, float x, float y) {
		Tex.drawPos(gl, x, y);
	}

	void DrawTextureR(GL10 gl, SimplePlane Tex, float x, float y, float angle) {
		Tex.drawRotet(gl, angle, x, y);
	}

	void DrawTextureS(GL10 gl, SimplePlane Tex, float x, float y, float Scal) {
		Tex.drawScal(gl, x, y, Scal);
	}

	/**
	 * Box test: the point (centerX, centerY) hits when it is within half-size plus radius of (CRX,
	 * CRY) on both axes. Centre (0, 0.2), half sizes 0.3 and 0.1 and radius 0.05 accept y from
	 * 0.05 to 0.35.
	 */
	boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY,
			double centerX, double centerY, double radius) {
		return Math.abs(centerX - CRX) <= (CRDX + radius)
				&& Math.abs(centerY - CRY) <= (CRDY + radius);
	}

	/**
	 * Maps pixels to -1..1 left to right; with a width of 800, x = 200 gives (0.25 - 0.5) * 2 =
	 * -0.5.
	 */
	float screen2worldX(float a) {
		return ((a / M.ScreenWidth) - .5f) * 2.0f;
	}

	/**
	 * The -2 flips the axis so the top is +1; with a height of 480, y = 120 gives +0.5.
	 */
	float screen2worldY(float a) {
		return ((a / M.ScreenHieght) - .5f) * -2.0f;
	}

	/**
	 * Rectangles run from (ax, ay) by (adx, ady) and from (bx, by) by (bdx, bdy); strict
	 * comparisons mean touching edges do not count.
	 */
	boolean Rect2RectIntersection(float ax, float ay, float adx, float ady,
			float bx, float by, float bdx, float bdy) {
		return ((ax + adx > bx && ay + ady > by) && (bx + bdx > ax && by + bdy > ay));
	}

	/**
	 * Circles overlap when the centre distance is under r1 + r2; centres 3 apart with radii 1 and
	 * 1 give false.
	 */
	@SuppressLint("FloatMath")
	boolean CirCir(double cx1, double cy1, double r1, double cx2, double cy2,
			double r2) {
		float bVectMag = (float) Math.sqrt((cx1 - cx2) * (cx1 - cx2)
				+ (cy1 - cy2) * (cy1 - cy2));
		return bVectMag < (r1 + r2);
	}

	/**
	 * Returns radians from -PI/2 to 3PI/2; a negative cx adds PI, so (-1, -1) gives PI/4 + PI =
	 * 5PI/4, and cx = 0 gives +-PI/2 by the sign of cy.
	 */
	double GetAngle(double cx, double cy) {
		double ang = 0;
		if (cx == 0) {
			if (cy >= 0) {
				ang = Math.PI / 2;
			} else {
				ang = -Math.PI / 2;
			}
		} else if (cx > 0) {
			ang = Math.atan(cy / cx);

		} else {
			ang = Math.atan(cy / cx) + Math.PI;
		}
		return ang;

	}


	/**
	 * Opens a chooser for an ACTION_SEND intent carrying text, a subject and a file from external
	 * storage as the stream; any exception is dropped.
	 */
	public void shareToFriends() {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			share.putExtra(
					Intent.EXTRA_EMAIL,
							"https://play.google.com/store/apps/details?id=com.example.sharedapp");
			share.putExtra(Intent.EXTRA_SUBJECT, "My Game ");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.example.sharedapp");
			Uri i =Uri.fromFile(new File(Environment.getExternalStorageDirectory()+ "//", "Mygame Link"));
			share.putExtra(Intent.EXTRA_STREAM, i);
			GameRenderer.mStart.startActivity(Intent.createChooser(share, "Send Email"));
		} catch (Exception e) {
			
		}
	}

	private static final int REQUEST_SET_LIVE_WALLPAPER = 0;

}
