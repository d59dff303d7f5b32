// Stand-in for Google Play services' FusedLocationProviderApi (the Play-services host app is
// missing on these machines): fuses the framework's own providers through LocationManager. The
// last location is the newest last-known fix of the enabled providers; updates come from every
// provider except "passive", on the main thread. A fix given to LocationManager (e.g. Robolectric's
// ShadowLocationManager.simulateLocation) therefore reaches the listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = locationManager(client);
        for (String provider : manager.getProviders(false)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // Every non-passive provider is asked whatever the priority; the real fused
                // provider picks its sources by the request's priority.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, Looper.getMainLooper());
            }
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        locationManager(client).removeUpdates(listener);
    }
}
