/*
 * Stand-in for com.google.android.gms.location.ActivityRecognitionResult of
 * play-services-location 17.0.0 (no Google Play services here, so no activity recognition): the
 * activities detected at one time, the most probable being the one of highest confidence.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult {

    private final List<DetectedActivity> probableActivities;

    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long time, long elapsedRealtimeMillis) {
        if (probableActivities == null || probableActivities.isEmpty())
            throw new IllegalArgumentException("Must have at least 1 detected activity");
        this.probableActivities = new ArrayList<>(probableActivities);
    }

    public DetectedActivity getMostProbableActivity() {
        DetectedActivity best = probableActivities.get(0);
        for (DetectedActivity a : probableActivities)
            if (a.getConfidence() > best.getConfidence()) best = a;
        return best;
    }
}
