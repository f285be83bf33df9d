package co.caldefen.driver.helpers;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import io.reactivex.functions.Function;

/**
 * <p>
 * we can use it directly in map operator like this:
 * <code>
 * .map(result -> result.getMostProbableActivity())
 * </code>
 */
public class ToMostProbableActivity implements Function<ActivityRecognitionResult, DetectedActivity> {
    @Override
    public DetectedActivity apply(ActivityRecognitionResult activityRecognitionResult) {
        return activityRecognitionResult.getMostProbableActivity();
    }
}
