/*
 * Holds app-wide settings as static fields shared by the screens and alarm code; Value is the
 * alarm interval in seconds.
 */
package com.solmenix.map.gpsroutefinder;

public class Constant {
	public static String StateName ="";
	public static boolean isOn = true;
	public static int country_value =0;
	public static boolean GPS_SERVICE = false;
	public static int ICON_VALUE =0;
	public static String TXT_VALUE ="";
	public static boolean TIME_VALUE[]={true,false,false,false,false,false,false,false,};
	public static int Value=15;
	public static double LATITUDE;
	public static double LONGITUDE;
}
