/*
 * Stand-in for BitmapDescriptor of Google Maps (play-services-maps, backed by Play services, which
 * this host has not): a marker's icon, named by its drawable resource.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
