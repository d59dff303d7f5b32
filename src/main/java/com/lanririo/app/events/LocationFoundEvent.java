package com.lanririo.app.events;

import android.location.Location;

/**
 * Posted when MainActivity has found the device's last location.
 */
public class LocationFoundEvent {
    private Location location;

    /**
     * The location is stored as given; null is not rejected.
     */
    public LocationFoundEvent(Location location) {
        this.location = location;
    }
}
