/*
 * Stand-in for UiSettings of Google Maps (play-services-maps, backed by Play services, which this
 * host has not): the map's compass switch.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compassEnabled = true;

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
