// Stand-in for Google Play services' LocationRequest (the Play-services host app is missing on
// these machines): how precise and how often the wanted location updates are.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setInterval(long millis) {
        // A negative interval is kept here; the real request throws.
        this.interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
