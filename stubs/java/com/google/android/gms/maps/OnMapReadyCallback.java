/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of play-services-maps 17.0.0 (no
 * Play services here): MapView.getMapAsync calls it on the main thread with the stand-in map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
