/*
 * Stand-in for PlaceSelectionListener of the Places compatibility library
 * (com.google.android.libraries.places:places-compat, not served here), written from the app's
 * caller: told the place that a search found, or the failure.
 */
package com.google.android.libraries.places.compat.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.compat.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
