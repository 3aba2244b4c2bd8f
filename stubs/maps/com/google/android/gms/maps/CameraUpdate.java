/*
 * Stand-in for Google Maps (play-services-maps), which has no served build with this API and draws
 * only through Google Play services. It draws nothing: it keeps what the screens give it so that
 * it can be read back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /**
     * Readable fields here; the library's CameraUpdate exposes none.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
