// Stand-in for Google Maps' Marker (play-services-maps before 17 is not served): a pin on the
// map; each change redraws the map that holds it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;
    private final Runnable onChange;
    private LatLng position;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.position;
        this.title = options.title;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        // Never hidden, unlike the real single info window.
        infoWindowShown = true;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
