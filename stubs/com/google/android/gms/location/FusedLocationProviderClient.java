// Stand-in for Google Play services' fused location client (play-services-location needs the Play services app, which
// this host lacks): its fixes come from Android's LocationManager, GPS and network providers. Each fix reaches every
// registered callback as a LocationResult on that callback's looper, no faster than its request's minimum interval and
// distance, until the callback is removed; the last location is the newest one the providers kept.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = context.getApplicationContext().getSystemService(LocationManager.class);
    }

    /** The GPS and network providers this device has. */
    private List<String> providers() {
        List<String> out = new ArrayList<>();
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(p)) out.add(p);
        }
        return out;
    }

    /** The newest fix the providers kept; null when they have none. */
    public Task<Location> getLastLocation() {
        Location last = null;
        for (String p : providers()) {
            Location l = manager.getLastKnownLocation(p);
            if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
        }
        return Tasks.forResult(last);
    }

    /** Registering a callback again replaces its request. A null looper means the calling thread's. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        // Each fix arrives as a one-element result, even when maxWaitTime lets the platform batch
        // fixes; Play services hands a batch over as one result.
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        // The request's priority is not passed on, so every GPS or network provider present is
        // always asked; Play services picks its sources by priority.
        android.location.LocationRequest platform = new android.location.LocationRequest.Builder(request.getInterval())
                .setMinUpdateIntervalMillis(request.getFastestInterval())
                .setMinUpdateDistanceMeters(request.getMinUpdateDistanceMeters())
                .setMaxUpdateDelayMillis(request.getMaxWaitTime())
                .build();
        Handler handler = new Handler(looper != null ? looper : Looper.myLooper());
        for (String p : providers()) manager.requestLocationUpdates(p, platform, handler::post, listener);
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
