/*
 * Stand-in for Marker of Google Maps (play-services-maps, backed by Play services, which this host
 * has not): a marker on the map, its position, title and snippet.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final boolean visible;

    public Marker(LatLng position, String title, String snippet, boolean visible) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.visible = visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }
}
