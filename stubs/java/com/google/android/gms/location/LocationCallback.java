/*
 * Stand-in for com.google.android.gms.location.LocationCallback of play-services-location 17.0.0
 * (no Google Play services here): FusedLocationProviderClient calls onLocationResult with each fix
 * it gets from Android's LocationManager.
 */
package com.google.android.gms.location;

public class LocationCallback {

    /** A hook for subclasses: the library's own default does nothing with a result. */
    public void onLocationResult(LocationResult result) {
    }
}
