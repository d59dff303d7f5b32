// Stand-in for Google Play services' fused-location LocationListener (the Play-services host app
// is missing on these machines). It is also a framework LocationListener, so the fused stand-in
// can register it with LocationManager directly and remove it again by the same object.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener extends android.location.LocationListener {
    @Override
    void onLocationChanged(Location location);
}
