package com.solmenix.map.gpsroutefinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, which stands in for the phone here, and tells what it shows.
 * The README's start command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		// Prints and asserts nothing; these are static values, so they also show what ran earlier
		// in the same process.
		System.out.println("Started " + start.getLocalClassName() + ": menu screen " + M.GameScreen
				+ " on a " + (int) M.ScreenWidth + "x" + (int) M.ScreenHieght + " screen, "
				+ M.TOTAL_RECORD + " saved places, location updates "
				+ (Constant.GPS_SERVICE ? "on" : "off") + ", caller popup "
				+ (Constant.isOn ? "on" : "off"));
	}
}
