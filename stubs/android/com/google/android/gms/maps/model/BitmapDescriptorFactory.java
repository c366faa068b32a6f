/*
 * Stand-in for BitmapDescriptorFactory of Google Maps (play-services-maps, backed by Play services,
 * which this host has not): a marker icon from a drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
