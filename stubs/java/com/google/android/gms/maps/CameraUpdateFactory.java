// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps before 17 is not served).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        // Works without map initialisation; the real factory throws until Maps is initialised.
        return new CameraUpdate(position);
    }
}
