// Stand-in for Google Maps' MapsInitializer (play-services-maps before 17 is not served): the
// stand-in map needs no set-up, so initialising always succeeds (0, as ConnectionResult.SUCCESS).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
