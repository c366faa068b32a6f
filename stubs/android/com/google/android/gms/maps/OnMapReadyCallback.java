/*
 * Stand-in for OnMapReadyCallback of Google Maps (play-services-maps, a renderer backed by Play
 * services, which this host has not): told when the map of a SupportMapFragment is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
