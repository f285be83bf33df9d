/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer of play-services-maps 17.0.0 (no Play
 * services here). The library loads the Google Maps renderer from Play services; the stand-in
 * renderer draws nothing and has nothing to load, so initializing always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return ConnectionResult.SUCCESS;
    }
}
