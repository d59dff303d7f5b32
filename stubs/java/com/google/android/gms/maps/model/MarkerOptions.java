// Stand-in for Google Maps' MarkerOptions (play-services-maps before 17 is not served): where a new
// marker goes and its info-window title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
