package com.lanririo.app.events;

import android.location.Location;

/**
 * Holds a Location for the event bus; the field has no getter.
 */
public class LocationHolder {
    private Location location;

    public LocationHolder(Location location) {
        this.location = location;
    }
}
