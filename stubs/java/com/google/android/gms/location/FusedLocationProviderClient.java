/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient of
 * play-services-location 17.0.0. These machines have no Google Play services, so the "fused"
 * fixes are Android's own LocationManager fixes (which a Robolectric test sets through
 * ShadowLocationManager): the last location is the last known one of the GPS, then the network,
 * then the passive provider; updates listen to the GPS and network providers (the passive one for
 * PRIORITY_NO_POWER) at the request's interval, taking fixes as often as its fastest interval (on
 * Android 12+, as android.location.LocationRequest's minimum update interval; before that the
 * interval is the provider's minimum time), and reach the callback as LocationResults on the
 * given looper. The Tasks are real ones (play-services-tasks). Without location permission the
 * LocationManager's SecurityException reaches the caller.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, Registration> registrations =
            Collections.synchronizedMap(new IdentityHashMap<>());

    public FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        source.setResult(lastKnownLocation());
        return source.getTask();
    }

    /**
     * Replaces an earlier request of the same callback. A null looper means the calling thread's,
     * which must have one.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) looper = Looper.myLooper();
        if (looper == null)
            throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
        removeRegistration(callback);
        Registration registration = new Registration(request, callback);
        registrations.put(callback, registration);
        try {
            Handler handler = new Handler(looper);
            for (String provider : providersFor(request.getPriority())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    android.location.LocationRequest platformRequest =
                            new android.location.LocationRequest.Builder(request.getInterval())
                                    .setMinUpdateIntervalMillis(Math.min(request.getFastestInterval(), request.getInterval()))
                                    .build();
                    locationManager.requestLocationUpdates(provider, platformRequest, handler::post, registration);
                } else {
                    locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, registration, looper);
                }
            }
        } catch (RuntimeException e) {
            removeRegistration(callback);
            throw e;
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeRegistration(callback);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    Location lastKnownLocation() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            if (!locationManager.getAllProviders().contains(provider)) continue;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }

    private List<String> providersFor(int priority) {
        List<String> wanted = new ArrayList<>();
        if (priority == LocationRequest.PRIORITY_NO_POWER) {
            wanted.add(LocationManager.PASSIVE_PROVIDER);
        } else {
            wanted.add(LocationManager.GPS_PROVIDER);
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        wanted.retainAll(locationManager.getAllProviders());
        return wanted;
    }

    private void removeRegistration(LocationCallback callback) {
        Registration registration = registrations.remove(callback);
        if (registration != null) locationManager.removeUpdates(registration);
    }

    /** One callback's listener on the LocationManager; it stops itself after numUpdates fixes. */
    private final class Registration implements LocationListener {
        private final LocationCallback callback;
        private int remaining;

        Registration(LocationRequest request, LocationCallback callback) {
            this.callback = callback;
            this.remaining = request.getNumUpdates();
        }

        @Override
        public void onLocationChanged(Location location) {
            if (registrations.get(callback) != this) return;
            if (--remaining <= 0) removeRegistration(callback);
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        // Provider status changes are not the callback's business (it gets fixes only).
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
