/*
 * Stand-in for AirLocation (mumayank.com.airlocationlibrary, JitPack only, not served here): the
 * members the app calls, written from its callers. It takes one location fix from Android's
 * LocationManager (the newest last-known fix of the enabled providers, else one new fix) and
 * reports it to Callbacks.onSuccess; without the location permission, or with every provider off,
 * it reports Callbacks.onFailed. The app's copy of the library also takes a key, a domain (a
 * server address) and a source; they are accepted and not used, so no host that the code names is
 * ever called.
 */
package mumayank.com.airlocationlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AirLocation {
    public interface Callbacks {
        void onSuccess(Location location);

        void onFailed(LocationFailedEnum locationFailedEnum);
    }

    public enum LocationFailedEnum {
        PERMISSION_NOT_GRANTED,
        LOCATION_OFF
    }

    private static final int REQUEST_LOCATION = 1235;

    public AirLocation(Activity activity, boolean shouldRequestPermissions, boolean shouldRequestOptimization,
                       Callbacks callbacks, String key, String domain, String source) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldRequestPermissions) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION);
            }
            callbacks.onFailed(LocationFailedEnum.PERMISSION_NOT_GRANTED);
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        String enabled = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager == null || !manager.isProviderEnabled(provider)) {
                continue;
            }
            if (enabled == null) {
                enabled = provider;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            callbacks.onSuccess(best);
        } else if (enabled == null) {
            callbacks.onFailed(LocationFailedEnum.LOCATION_OFF);
        } else {
            manager.requestSingleUpdate(enabled, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callbacks.onSuccess(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }
}
