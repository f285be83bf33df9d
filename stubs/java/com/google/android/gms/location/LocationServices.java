/*
 * Stand-in for com.google.android.gms.location.LocationServices of play-services-location 17.0.0
 * (no Google Play services here): hands out the LocationManager-backed fused and settings clients.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
