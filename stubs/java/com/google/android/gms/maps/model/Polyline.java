/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of play-services-maps 17.0.0 (no Play
 * services here; the stand-in renderer draws nothing): a line on the stand-in GoogleMap.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final boolean geodesic;
    private final float width;
    private final int color;

    /** Made by the stand-in GoogleMap.addPolyline only. */
    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.geodesic = options.isGeodesic();
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
