/*
 * Holds static state shared across the app: numbered screen constants with the current screen, two
 * pairs of fixed dimensions, two ad unit ids, and four 10000-slot record arrays with a count of
 * filled slots.
 */
package com.solmenix.map.gpsroutefinder;

public class M {

	// Game Screen
	public static final int GameLogo = 0;
	public static final int GamePlay = 1;
	public static final int GameOver = 2;
	public static final int GameCarSelection = 3;
	public static final int GameSplash = 4;
	public static final int GameADD = 5;
	public static final int GameHelp = 6;
	public static final int GameBulk = 7;
	public static final int GameMenu = 8;
	public static final int GamePause = 9;
    public static final int GameSetting=10;
    public static final int GameChallenge=11;
	public static final float mMaxX = 480;
	public static final float mMaxY = 800;

	public static final float mMaxX1 = 320;
	public static final float mMaxY1 = 480;

	/**
	 * Starts on GameLogo (0), and any class can reassign it because it is a mutable static.
	 */
	public static int GameScreen=GameLogo;

	public static float ScreenHieght, ScreenWidth;
	public static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String MY_AD_UNIT_ID_INT = "ca-app-pub-0000000000000000/1111111111";

	/**
	 * Count of filled record slots. MainListView uses it and the arrays below as defaults when its
	 * preferences lack a value.
	 */
	public static int TOTAL_RECORD = 0;
	public static String[] State = new String[10000];
	public static String[] Country = new String[10000];
	public static String[] City = new String[10000];
	public static String[] DateNTime = new String[10000];
	
}
