/*
 * Stand-in for Google Maps (play-services-maps), which has no served build with this API and draws
 * only through Google Play services. It draws nothing: it keeps what the screens give it so that
 * it can be read back.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    /**
     * Hue exposed here; library descriptors are opaque.
     */
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
