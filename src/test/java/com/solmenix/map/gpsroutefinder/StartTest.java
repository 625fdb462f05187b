/*
 * Launches Start under Robolectric and taps world points converted to screen pixels, then checks
 * the screen state, alarms, toasts, dialogs, saved preferences and started activities. A Geocoder
 * shadow builds addresses from the coordinates, so stored and shown text can be predicted. setUp
 * resets the static Constant fields the tests read, and fixes and alarm ticks are set and fired by
 * hand.
 */
package com.solmenix.map.gpsroutefinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu's jobs, touched at the buttons' places on the screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.GeocoderService.class)
public class StartTest {
	/**
	 * Stands in for the geocoding service: the address is made from the coordinates asked for, south
	 * of the equator it has only the place's line, and the sea at 0, 0 has none.
	 */
	@Implements(Geocoder.class)
	public static class GeocoderService {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Address> found = new ArrayList<Address>();
			// Only exactly 0, 0 gives an empty list, which the record test uses to check that
			// nothing is stored.
			if (latitude != 0 || longitude != 0) {
				Address address = new Address(Locale.US);
				address.setAddressLine(0, "Place " + latitude);
				// A positive latitude adds city, state and country lines; zero or below keeps only
				// the first line, which reads back as an empty city and country.
				if (latitude > 0) {
					address.setAddressLine(1, "City " + longitude);
					address.setAddressLine(2, "State");
					address.setAddressLine(3, "India");
				}
				found.add(address);
			}
			return found;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private Start start;

	@Before
	public void setUp() {
		Constant.isOn = true;
		Constant.GPS_SERVICE = false;
		Constant.Value = 15;
		shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION);
	}

	private void launch() {
		start = Robolectric.buildActivity(Start.class).setup().get();
		// Drops activities queued during launch, so each test sees only what its own taps start.
		shadowOf(app).clearNextStartedActivities();
	}

	/** Touches the screen where world point (x, y) is drawn. */
	static void tap(Start start, float x, float y) {
		// Maps world x from -1..1 to 0..width and flips y, because screen y grows downward: for
		// (-0.5, 0.5) on a 480 by 800 screen, px is 120 and py is 200.
		float px = (x / 2 + 0.5f) * M.ScreenWidth, py = (0.5f - y / 2) * M.ScreenHieght;
		// Sends a down and an up at one point, then idles the looper so work the tap posts runs
		// before the assertions.
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void setFix(double latitude, double longitude) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Stamped with the current time, because GPSTracker keeps the newest fix across providers.
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	static void setLocationOff() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The tests rely on this making canGetLocation false, which brings up the settings alert.
		shadowOf(lm).setLocationEnabled(false);
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private void tick() throws Exception {
		// Fires the first armed alarm's PendingIntent by hand, as each interval would, then runs
		// what it posted; it fails if no alarm is armed.
		alarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Turns location updates on in the menu and lets two alarm ticks record two places. */
	private void recordTwoPlaces() throws Exception {
		setFix(23.25, 77.41);
		launch();
		// World point (-0.5, 0.5) is the location update button.
		tap(start, -0.5f, 0.5f);
		tick();
		// A new fix before the second tick gives the two records different places.
		setFix(28.6, 77.2);
		tick();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsMenuAndRestoresRecordCount() {
		app.getSharedPreferences("Solmenix", Context.MODE_PRIVATE).edit().putInt("Primary", 3).commit();
		launch();
		assertEquals(M.GameSplash, M.GameScreen);
		assertEquals(start.getResources().getDisplayMetrics().widthPixels, M.ScreenWidth, 0);
		assertEquals(3, M.TOTAL_RECORD);
	}

	@Test
	public void locationButtonArmsAndCancelsTheAlarm() {
		setFix(23.25, 77.41);
		launch();
		tap(start, -0.5f, 0.5f);
		assertTrue(Constant.GPS_SERVICE);
		ScheduledAlarm alarm = alarms().get(0);
		// 15000 ms is the Value of 15 from setUp times 1000.
		assertEquals(15000, alarm.interval);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals("Location Update On", ShadowToast.getTextOfLatestToast());

		tap(start, -0.5f, 0.5f);
		assertTrue(alarms().isEmpty());
		assertEquals("Location Update Off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationButtonWithoutLocationShowsSettingsAlert() {
		setLocationOff();
		launch();
		tap(start, -0.5f, 0.5f);
		assertTrue(alarms().isEmpty());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(Constant.GPS_SERVICE);
		// With location off the button shows only the alert, with no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmTicksStoreNumberedRecords() throws Exception {
		recordTwoPlaces();
		SharedPreferences prefs = app.getSharedPreferences("Solmenix", Context.MODE_PRIVATE);
		assertEquals(2, prefs.getInt("Primary", 0));
		assertEquals("Place 23.25", prefs.getString("StateName0", null));
		// The second tick's fix, 28.6 and 77.2, gives City 77.2 under city11, and the state and
		// country lines joined as State India under country11.
		assertEquals("City 77.2", prefs.getString("city11", null));
		assertEquals("State India", prefs.getString("country11", null));
		assertTrue(prefs.contains("date1"));

		// At 0, 0 the geocoder finds nothing, so the count stays at 2 and no StateName2 is
		// written.
		setFix(0, 0);
		tick();
		assertEquals(2, prefs.getInt("Primary", 0));
		assertFalse(prefs.contains("StateName2"));

		// South of the equator only the first address line exists, so the third record stores an
		// empty city and country.
		setFix(-33.9, 18.4);
		tick();
		assertEquals("", prefs.getString("city12", null));
		assertEquals("", prefs.getString("country12", null));

		setLocationOff();
		tick();
		// With location off, a tick shows a toast asking for location to be turned on.
		assertEquals("Please Enagle Your Gps Location Tracker", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listShowsRecordsNewestFirst() throws Exception {
		recordTwoPlaces();
		// World point (0.5, 0.5) opens the saved places list.
		tap(start, 0.5f, 0.5f);
		Intent started = shadowOf(app).getNextStartedActivity();
		ListView list = Robolectric.buildActivity(MainListView.class, started).setup().get()
				.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Position 0 holds the newest record, so the list shows the records in reverse order of
		// storage.
		View newest = list.getAdapter().getView(0, null, list);
		View oldest = list.getAdapter().getView(1, null, list);
		assertEquals("Place 28.6", text(newest, R.id.txt));
		assertEquals("City 77.2  State India", text(newest, R.id.cur));
		assertEquals("Place 23.25", text(oldest, R.id.txt));
		assertFalse(text(oldest, R.id.add).isEmpty());
	}

	@Test
	public void listWithoutRecordsSaysSo() {
		launch();
		tap(start, 0.5f, 0.5f);
		// With no records the button starts nothing and shows a toast instead.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteInSettingsRemovesRecords() throws Exception {
		setFix(23.25, 77.41);
		launch();
		tap(start, -0.5f, 0.5f);
		tick();
		// (-0.5, -0.5) is the settings button and leads to M.GameMenu, where (0, 0.2) is delete.
		tap(start, -0.5f, -0.5f);
		assertEquals(M.GameMenu, M.GameScreen);
		tap(start, 0, 0.2f);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getSharedPreferences("Solmenix", Context.MODE_PRIVATE).contains("StateName0"));

		// Back returns to the splash screen, where the list button at (0.5, 0.5) then finds no
		// records.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tap(start, 0.5f, 0.5f);
		assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void intervalRowSetsValueAndRearmsAlarm() {
		setFix(23.25, 77.41);
		launch();
		tap(start, -0.5f, 0.5f);
		tap(start, -0.5f, -0.5f);
		// (0, -0.2) on the menu screen opens the interval rows.
		tap(start, 0, -0.2f);
		assertEquals(M.GameSetting, M.GameScreen);
		// y 0.26 hits the third row, 10 minutes: Value becomes 600 seconds, only the third flag is
		// set, and the one armed alarm now repeats every 600000 ms.
		tap(start, 0, 0.26f);
		assertEquals(600, Constant.Value);
		assertArrayEquals(new boolean[] { false, false, true, false, false, false, false, false },
				Constant.TIME_VALUE);
		assertEquals(1, alarms().size());
		assertEquals(600000, alarms().get(0).interval);
	}

	@Test
	public void firstIntervalRowArmsNoAlarmWhileUpdatesOff() {
		launch();
		tap(start, -0.5f, -0.5f);
		tap(start, 0, -0.2f);
		// y 0.5 is the first row, 15 seconds, which Value already holds; with updates off, no
		// alarm is armed.
		tap(start, 0, 0.5f);
		assertEquals(15, Constant.Value);
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void backGoesFromIntervalToSettingsToMenuThenLeaves() {
		launch();
		tap(start, -0.5f, -0.5f);
		tap(start, 0, -0.2f);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		start.dispatchKeyEvent(back);
		assertEquals(M.GameMenu, M.GameScreen);
		start.dispatchKeyEvent(back);
		assertEquals(M.GameSplash, M.GameScreen);
		assertFalse(start.isFinishing());
		start.dispatchKeyEvent(back);
		assertTrue(start.isFinishing());
	}

	@Test
	public void callerPopupButtonFlipsSetting() {
		launch();
		// (-0.5, 0) is the caller popup button, and each tap flips Constant.isOn.
		tap(start, -0.5f, 0);
		assertFalse(Constant.isOn);
		tap(start, -0.5f, 0);
		assertTrue(Constant.isOn);
	}

	@Test
	public void moreAppsOpensStoreLink() {
		launch();
		tap(start, 0.5f, -0.5f);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp",
				started.getDataString());
	}

	@Test
	public void addressScreenShowsFixAndAddress() {
		setFix(23.25, 77.41);
		launch();
		tap(start, 0.5f, 0);
		Intent started = shadowOf(app).getNextStartedActivity();
		View screen = Robolectric.buildActivity(AddresscodeLocation.class, started).setup().get()
				.getWindow().getDecorView();
		assertEquals("Latitude : 23.25\nLongitude : 77.41", text(screen, R.id.latlong));
		// The address is the shadow's four lines, each followed by a newline.
		assertEquals("Place 23.25\nCity 77.41\nState\nIndia\n", text(screen, R.id.address));
	}

	@Test
	public void addressScreenWithoutLocationShowsSettingsAlert() {
		setLocationOff();
		Robolectric.buildActivity(AddresscodeLocation.class).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
