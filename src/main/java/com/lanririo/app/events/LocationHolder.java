package com.lanririo.app.events;

import android.location.Location;

/**
 * Posted when MainActivity has found the device's last location.
 */
public class LocationHolder {
    private Location location;

    public LocationHolder(Location location) {
        this.location = location;
    }
}
