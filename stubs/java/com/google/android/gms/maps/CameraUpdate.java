/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of play-services-maps 17.0.0 (no Play
 * services here): a camera move, worked out against the map's size when it is applied.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, float widthDp, float heightDp, float density);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition current, float widthDp, float heightDp, float density) {
        return move.apply(current, widthDp, heightDp, density);
    }
}
