/*
 * Holds a single permission name as a nested string constant.
 */
package com.solmenix.map.gpsroutefinder;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.example.hellomap.permission.MAPS_RECEIVE";
    }
}
