/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of play-services-maps 17.0.0 (no
 * Play services here). Camera moves are worked out as Google Maps does: Web Mercator tiles of
 * 256 dp at zoom 0, zoom between 2 and 21; a bounds move centres the bounds and takes the highest
 * zoom at which they fit the map less the padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, w, h, density) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    /** padding is in pixels, as in the library; the map's size reaches the move in dp. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, w, h, density) -> {
            float paddingDp = padding / density;
            double width = Math.max(1.0, w - 2 * paddingDp);
            double height = Math.max(1.0, h - 2 * paddingDp);
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360.0;
            double lngFraction = lngSpan / 360.0;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoomX = lngFraction > 0 ? log2(width / 256.0 / lngFraction) : MAX_ZOOM;
            double zoomY = latFraction > 0 ? log2(height / 256.0 / latFraction) : MAX_ZOOM;
            return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zoomX, zoomY)), 0f, 0f);
        });
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
