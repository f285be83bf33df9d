/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of play-services-maps 17.0.0
 * (no Play services here; the stand-in renderer draws nothing): the image a marker would show.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
