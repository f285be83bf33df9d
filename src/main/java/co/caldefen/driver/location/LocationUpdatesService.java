/*
 * Keeps GPS updates running for one load id and sends each fix to a local broadcast, a ParseCloud
 * call and, while the service is promoted, the ongoing notification. Binding and rebinding demote
 * the service. Unbinding promotes it only when the persisted requesting flag is set and the unbind
 * is not part of a configuration change. requestLocationUpdates must come first to set the load id
 * and the flag; removeLocationUpdates or the notification's stop action clears both and stops the
 * service.
 */
package co.caldefen.driver.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.caldefen.driver.helpers.Utils;

import com.parse.ParseCloud;
import com.parse.ParseGeoPoint;

import java.util.HashMap;

/**
 * Per-load tracking service of the old screens. TrackingLocationActivity binds it and calls
 * requestLocationUpdates(loadId); every fix is broadcast locally (ACTION_BROADCAST, Location under
 * EXTRA_LOCATION) and sent to the backend with the load id. While nothing is bound and updates are
 * requested, it runs in the foreground with an ongoing notification, so tracking outlives the
 * screen (which finishes right after asking).
 */
public class LocationUpdatesService extends Service {

    private static final String TAG = "LocationUpdatesService";
    private static final String PACKAGE_NAME = "co.caldefen.driver.location";
    public static final String ACTION_BROADCAST = PACKAGE_NAME + ".broadcast";
    public static final String EXTRA_LOCATION = PACKAGE_NAME + ".location";
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME + ".started_from_notification";
    private static final String CHANNEL_ID = "tracking_load_caldefen";
    private static final int NOTIFICATION_ID = 12345678;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    private final IBinder binder = new LocalBinder();
    /**
     * Set by a configuration change and cleared on the next bind, so the unbind and rebind of a
     * rotating screen does not promote the service to the foreground.
     */
    private boolean changingConfiguration = false;
    private NotificationManager notificationManager;
    private LocationManager locationManager;
    /**
     * Empty until requestLocationUpdates sets it; every later fix is sent with this id.
     */
    private String loadId = "";
    /**
     * True only between startForeground in onUnbind and the next bind or removal; it gates the
     * notification refresh in onNewLocation.
     */
    private boolean inForeground = false;

    /**
     * A single listener instance, so removeUpdates in removeLocationUpdates and onDestroy
     * unregisters the same object that was registered.
     */
    private final LocationListener locationListener = this::onNewLocation;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older versions the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    Utils.getLocationTitle(), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification's stop action ends tracking and the service.
        if (intent != null && intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false)) {
            removeLocationUpdates();
            stopSelf();
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bound screen is visible, so the foreground notification is removed.
        stopForeground(true);
        inForeground = false;
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        inForeground = false;
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Promotes only when tracking was requested; startForeground keeps the started service
        // alive after the screen unbinds and finishes.
        if (!changingConfiguration && Utils.requestingLocationUpdates(this)) {
            startForeground(NOTIFICATION_ID, getNotification());
            inForeground = true;
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters the GPS listener whichever path stopped the service.
        locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /** Starts tracking the given load: the service keeps running (started) until stopped. */
    public void requestLocationUpdates(String loadId) {
        this.loadId = loadId;
        // The flag is persisted through Utils so that onUnbind can read it; it is set before the
        // permission check and cleared again if the permission is missing.
        Utils.setRequestingLocationUpdates(this, true);
        // Starting the service as well as binding it keeps it alive after the client unbinds,
        // until stopSelf.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Utils.setRequestingLocationUpdates(this, false);
            Log.e(TAG, "Lost location permission. Could not request updates.");
            return;
        }
        // GPS only, about every 10000 ms (10 s) with a minimum distance of 0, so fixes keep coming
        // while standing still; callbacks run on the main looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                UPDATE_INTERVAL_IN_MILLISECONDS, 0f, locationListener, Looper.getMainLooper());
    }

    public void removeLocationUpdates() {
        // Unregisters, clears the persisted flag, drops the notification and stops; the cleared
        // flag keeps a later onUnbind from promoting again.
        locationManager.removeUpdates(locationListener);
        Utils.setRequestingLocationUpdates(this, false);
        stopForeground(true);
        inForeground = false;
        stopSelf();
    }

    private void onNewLocation(Location location) {
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        // A local broadcast reaches only receivers inside this app, such as a bound screen
        // listening for ACTION_BROADCAST.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", loadId);
        params.put("location", new ParseGeoPoint(location.getLatitude(), location.getLongitude()));
        // A failed upload is only logged, and that fix is not sent again.
        ParseCloud.callFunctionInBackground("submit_tracking_locations_v2", params, (result, e) -> {
            if (e != null) Log.w(TAG, "could not send the location: " + e.getMessage());
        });

        if (inForeground) {
            // Reposts under the same NOTIFICATION_ID, so the ongoing notification's time is
            // refreshed on each fix.
            notificationManager.notify(NOTIFICATION_ID, getNotification());
        }
    }

    private Notification getNotification() {
        Intent stopIntent = new Intent(this, LocationUpdatesService.class);
        stopIntent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; FLAG_IMMUTABLE is
        // required for PendingIntents from Android 12 on.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "توقف", stopPendingIntent)
                .setContentTitle(Utils.getLocationTitle())
                .setContentText(Utils.getLocationText())
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setTicker(Utils.getLocationText())
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
