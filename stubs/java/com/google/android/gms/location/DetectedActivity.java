/*
 * Stand-in for com.google.android.gms.location.DetectedActivity of play-services-location 17.0.0
 * (no Google Play services here, so no activity recognition): a kind of movement and the
 * confidence (0-100) that the user is doing it.
 */
package com.google.android.gms.location;

public class DetectedActivity {

    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
