// Stand-in for Play services' com.google.android.gms.location.FusedLocationProviderClient, backed by
// android.location.LocationManager (no Google Play services needed). The callers check the permission.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> registrations = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Registers with the enabled providers among GPS and network (GPS first for high accuracy,
     * network first otherwise); every fix goes to callback on looper (null: main looper) until
     * request.getNumUpdates() fixes were delivered. Does nothing when neither provider is enabled.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        String[] order = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        final int[] delivered = {0};
        List<LocationListener> listeners = new ArrayList<>();
        registrations.put(callback, listeners);
        for (String provider : order) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (registrations.get(callback) != listeners || delivered[0] >= request.getNumUpdates()) {
                        return;
                    }
                    delivered[0]++;
                    if (delivered[0] >= request.getNumUpdates()) removeLocationUpdates(callback);
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                }

                // Implemented for devices below API 30, where these methods have no default.
                @Override
                @SuppressWarnings("deprecation")
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            listeners.add(listener);
            locationManager.requestLocationUpdates(provider, Math.max(0L, request.getInterval()), 0f, listener, target);
        }
    }

    /** Stops the updates registered for callback, if any. */
    public void removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> listeners = registrations.remove(callback);
        if (listeners == null) return;
        for (LocationListener listener : listeners) {
            locationManager.removeUpdates(listener);
        }
    }
}
