/*
 * Broadcasts phone state changes to the receiver that the manifest registers, then checks the
 * activity intent it starts and the ShowData popup built from that intent. Constant.isOn is
 * static, and one test here turns it off, so setUp turns it back on. The ringer test expects the
 * receiver to carry the ringer mode from a ringing broadcast over to the next idle one.
 */
package com.solmenix.map.gpsroutefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A ringing call, delivered to the receiver the manifest registers, and the popup it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerPopupTest {
	private static final String LINES = "Operator : Airtel\nCircle : Madhya Pradesh and Chhattisgarh\n";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Constant.isOn = true;
	}

	private void phoneState(String state, String number) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra("incoming_number", number));
		// Advances the main looper by two seconds, so work the receiver posts with a delay up to
		// that length runs before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private Intent ring(String number) {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
		// null when the receiver started no activity, which the no-popup tests check.
		return shadowOf(app).getNextStartedActivity();
	}

	private String text(Activity popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	@Test
	public void ringingCallShowsPopupWithLookup() {
		Intent popup = ring("+919826000000");
		assertEquals(ShowData.class.getName(), popup.getComponent().getClassName());
		assertEquals("+919826000000", popup.getStringExtra("KEY"));
		assertEquals("Unknown", popup.getStringExtra("KEY1"));
		assertEquals(LINES, popup.getStringExtra("KEY2"));

		Activity shown = Robolectric.buildActivity(ShowData.class, popup).setup().get();
		assertEquals("Mob.NO: +919826000000", text(shown, R.id.number));
		assertEquals(LINES, text(shown, R.id.state));
	}

	@Test
	public void tenDigitNumberLooksUpItsOwnPrefix() {
		// Without the country code the number is still looked up and gives the same lines as the
		// +91 form.
		Intent popup = ring("9826000000");
		assertEquals("Unknown", popup.getStringExtra("KEY1"));
		assertEquals(LINES, popup.getStringExtra("KEY2"));
	}

	@Test
	public void ringerModeIsPutBackWhenCallEnds() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		// Ringing should raise a silent ringer to normal, and the next idle state should put
		// silent back.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		ring("+919826000000");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void noPopupWhenTurnedOffInMenu() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		// World point (-0.5, 0) is the caller popup button; tapping it once turns Constant.isOn
		// off.
		StartTest.tap(start, -0.5f, 0);
		// Drops what launching Start queued, so only the ring could supply the next started
		// activity.
		shadowOf(app).clearNextStartedActivities();
		assertNull(ring("+919826000000"));
	}

	@Test
	public void tooShortNumberShowsNoPopup() {
		// Five digits are too few for a lookup, so no popup opens.
		assertNull(ring("12345"));
	}

	/** The vertical gravity of the popup's layout, which tells the three layouts apart. */
	private int layoutGravity(Intent popup, String setting) {
		// commit writes at once, so the activity built next reads the new setting.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PopupSetting", setting).commit();
		ViewGroup content = Robolectric.buildActivity(ShowData.class, popup).setup().get()
				.findViewById(android.R.id.content);
		return ((LinearLayout) content.getChildAt(0)).getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
	}

	@Test
	public void popupSettingPicksLayout() {
		Intent popup = ring("+919826000000");
		assertEquals(Gravity.TOP, layoutGravity(popup, "Top"));
		assertEquals(Gravity.CENTER_VERTICAL, layoutGravity(popup, "Center"));
		assertEquals(Gravity.BOTTOM, layoutGravity(popup, "Bottom"));
	}
}
