/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResponse of play-services-location
 * 17.0.0 (no Google Play services here): the answer of a successful settings check.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {

    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }
}
