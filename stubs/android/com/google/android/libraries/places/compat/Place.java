/*
 * Stand-in for Place of the Places compatibility library
 * (com.google.android.libraries.places:places-compat, not served here), written from the app's
 * caller: a found place, its position, name and address.
 */
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();

    CharSequence getName();

    CharSequence getAddress();
}
