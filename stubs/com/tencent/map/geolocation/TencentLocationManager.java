// Stand-in for the Tencent location SDK, which is a device's location service. It hands on to
// Android's LocationManager: each GPS fix reaches the listener with ERROR_OK.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards Android GPS fixes to a TencentLocationListener, always with ERROR_OK, and keeps each
 * wrapper so removeUpdates can stop it. getInstance builds a new manager on every call, so removal
 * works only on the manager that made the request.
 */
public class TencentLocationManager {
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** Returns 0 once updates are requested. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener,
                                      Looper looper) {
        LocationListener forward = location -> listener.onLocationChanged(
                new Fix(location), TencentLocation.ERROR_OK, "OK");
        listeners.put(listener, forward);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                forward, looper);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    private static class Fix implements TencentLocation {
        private final Location location;

        Fix(Location location) {
            this.location = location;
        }

        public String getProvider() {
            return location.getProvider();
        }

        public double getLatitude() {
            return location.getLatitude();
        }

        public double getLongitude() {
            return location.getLongitude();
        }

        public float getAccuracy() {
            return location.getAccuracy();
        }

        public float getBearing() {
            return location.getBearing();
        }
    }
}
