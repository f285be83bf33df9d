/*
 * Stand-in for pl.charmas.android.reactivelocation2.ReactiveLocationProvider of
 * android-reactive-location2 2.1. The library wraps Google Play services' fused location, which
 * these machines lack; this one wraps the stand-in FusedLocationProviderClient, i.e. Android's
 * LocationManager fixes. getUpdatedLocation emits each fix of the request while subscribed (on the
 * subscribing thread's looper, or the main one if it has none), completes after the request's
 * number of updates, and stops the updates when disposed.
 */
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.reactivex.Observable;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context, ReactiveLocationProviderConfiguration configuration) {
        this.context = context.getApplicationContext();
    }

    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
            final int[] remaining = {request.getNumUpdates()};
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    for (Location location : result.getLocations()) {
                        if (emitter.isDisposed()) return;
                        emitter.onNext(location);
                        if (--remaining[0] <= 0) {
                            emitter.onComplete();
                            return;
                        }
                    }
                }
            };
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            emitter.setCancellable(() -> client.removeLocationUpdates(callback));
            client.requestLocationUpdates(request, callback, looper);
        });
    }
}
