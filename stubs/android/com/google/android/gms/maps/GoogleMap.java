/*
 * Stand-in for GoogleMap of Google Maps (play-services-maps, a renderer backed by Play services,
 * which this host has not): keeps its markers, camera and listeners and draws them plainly on the
 * view of its SupportMapFragment. Positions go to pixels on a flat projection around the camera's
 * target, 256 * 2^zoom pixels to 360 degrees. A tap on a marker is a tap on its info window; a tap
 * elsewhere is a map click at the tapped position.
 */
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getSnippet(), options.isVisible());
        markers.add(marker);
        redraw();
        return marker;
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    /**
     * The camera jumps to the new target and zoom at once.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw();
    }

    /**
     * This jumps at once like moveCamera; the Maps SDK animates the camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    void draw(Canvas canvas, int width, int height, float density) {
        canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
        paint.setTextSize(14 * density);
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float x = (float) (width / 2.0 + (marker.getPosition().longitude - camera.target.longitude) * pixelsPerDegree());
            float y = (float) (height / 2.0 - (marker.getPosition().latitude - camera.target.latitude) * pixelsPerDegree());
            paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
            canvas.drawCircle(x, y, 8 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x + 12 * density, y + 5 * density, paint);
            }
        }
    }

    void tap(float x, float y, int width, int height, float density) {
        LatLng point = new LatLng(camera.target.latitude - (y - height / 2.0) / pixelsPerDegree(),
                camera.target.longitude + (x - width / 2.0) / pixelsPerDegree());
        for (Marker marker : markers) {
            // With no info window listener set, a tap on a marker falls through to onMapClick; in
            // the Maps SDK a tap on a marker is not reported as a map click.
            if (marker.isVisible() && marker.getPosition() != null && infoWindowClickListener != null
                    && Math.abs(marker.getPosition().latitude - point.latitude) * pixelsPerDegree() < 16 * density
                    && Math.abs(marker.getPosition().longitude - point.longitude) * pixelsPerDegree() < 16 * density) {
                infoWindowClickListener.onInfoWindowClick(marker);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
