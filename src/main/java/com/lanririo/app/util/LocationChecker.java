/*
 * Reports whether the GPS provider is enabled. An exception from the query counts as disabled.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationChecker {

    public static boolean isGpsEnabled(Context c) {
        LocationManager locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Failures are swallowed so that the method returns false instead of throwing.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        return gps_enabled;
    }
}
