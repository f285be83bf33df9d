package co.caldefen.driver.oldmisc;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * LocationManager as the app (manifest target 30) meets it on a newer Android: Android refuses GpsStatus listeners
 * only to apps targeting 31 or later, Robolectric to all at API 31+. As the platform does, each listener is served
 * by a GnssStatus callback on the main looper, so simulateGnssStatusStarted/Stopped reach it.
 */
@Implements(LocationManager.class)
public class Target30LocationManager extends ShadowLocationManager {
    private final Map<GpsStatus.Listener, GnssStatus.Callback> gpsListeners = new HashMap<>();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        GnssStatus.Callback callback = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
            }

            @Override
            public void onStopped() {
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
            }
        };
        if (gpsListeners.putIfAbsent(listener, callback) == null)
            registerGnssStatusCallback(new Handler(Looper.getMainLooper())::post, callback);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        GnssStatus.Callback callback = gpsListeners.remove(listener);
        if (callback != null) unregisterGnssStatusCallback(callback);
    }
}
