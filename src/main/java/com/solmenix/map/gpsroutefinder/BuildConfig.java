package com.solmenix.map.gpsroutefinder;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
