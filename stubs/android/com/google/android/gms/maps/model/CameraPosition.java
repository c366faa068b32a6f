/*
 * Stand-in for CameraPosition of Google Maps (play-services-maps, backed by Play services, which
 * this host has not): where the map's camera looks and how near.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
