/*
 * Stand-in for Google Maps (play-services-maps), which has no served build with this API and draws
 * only through Google Play services. It draws nothing: it keeps what the screens give it so that
 * it can be read back.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    /**
     * Reads the options live; library markers keep their values when added.
     */
    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
