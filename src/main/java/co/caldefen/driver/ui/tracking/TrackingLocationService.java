/*
 * Runs high-accuracy location updates through the fused location provider and keeps them running
 * when no screen is bound, by turning itself into a foreground service with an ongoing
 * notification. onCreate builds the location client, request and callback, seeds lastLocation from
 * the last known fix, starts a background HandlerThread and registers the notification channel.
 * requestLocationUpdates and removeLocationUpdates keep the requesting flag in SharedPref in step
 * with the provider registration, and that flag outlives the service. When the last client unbinds
 * while updates are requested, onUnbind posts the notification. The notification's cancel action
 * restarts the service with an extra that onStartCommand turns into removeLocationUpdates.
 */
package co.caldefen.driver.ui.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import co.caldefen.driver.R;
import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.network.service.UserApi;
import co.caldefen.driver.data.preference.SharedPref;

import androidx.core.app.NotificationCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import io.reactivex.disposables.CompositeDisposable;

public class TrackingLocationService extends Service {

    public final CompositeDisposable disposables = new CompositeDisposable();

    private final static String PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationupdatesforegroundservice";


    /**
     * Intent extra key built from PACKAGE_NAME plus a suffix. createNotification sets it to true
     * and onStartCommand reads it, so both must use this same constant.
     */
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
            ".tracking_started_from_notification";

    /**
     * Allows clients and this service to interact.
     */
    public final TrackingServiceBinder binder = new TrackingServiceBinder(this);

    public NotificationManager notificationManager;
    public Handler handler;
    public LocationRequest locationRequest;
    public FusedLocationProviderClient locationClient;
    public TrackingLocationCallback locationCallback;


    /**
     * Set by onConfigurationChanged and cleared on bind and rebind. onUnbind checks it so an
     * unbind caused by a configuration change does not promote the service to the foreground.
     */
    public boolean changingConfiguration = false;

    public UserApi userApi = null;
    /**
     * Seeded asynchronously in onCreate from the provider's cached fix. It stays null if there is
     * no cached fix, the task fails, or permission is missing.
     */
    public GeoLocation lastLocation = null;
    public Double lastKnownValue = null;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate() {
        // The cast throws ClassCastException if the application context is not that Application
        // subclass, because the Retrofit instance is taken from it.
        userApi = ((CaldefenApplication) getApplicationContext()).getRetrofit().create(UserApi.class);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new TrackingLocationCallback(this, 2);
        locationRequest = LocationRequest.create();
        // Asks for a fix about every 1000 ms and accepts deliveries as often as every 500 ms, at
        // high-accuracy priority.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // The listener runs later, so lastLocation can still be null right after onCreate
            // returns. A SecurityException means location permission is missing; it is logged and
            // the service goes on without a seed.
            locationClient.getLastLocation().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    lastLocation = new GeoLocation("GeoPoint", task.getResult().getLatitude(), task.getResult().getLongitude());
                }
            });
        } catch (SecurityException e) {
            Log.d("resPOINT", "Lost location permission." + e);
        }

        // Create a new thread that we can run the handler in.
        HandlerThread thread = new HandlerThread("resPOINT");

        // Starts the thread without blocking.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        handler = new Handler(thread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. This id must match the one given to
        // setChannelId in createNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("tracking_caldefen", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Unregisters the callback, clears the persisted flag and stops the service. If the provider
     * throws SecurityException, the flag is set back to true to match the registration that was
     * not removed, and stopSelf is skipped.
     */
    public void removeLocationUpdates() {
        Log.i("resPOINT", "Removing location updates");
        try {

            locationClient.removeLocationUpdates(locationCallback);
            SharedPref.setRequestingLocationUpdates(false);
            // stopSelf ends only the started state; while clients are still bound, the service
            // lives on until they unbind.
            stopSelf();
        } catch (SecurityException unlikely) {
            SharedPref.setRequestingLocationUpdates(true);
            Log.d("resPOINT", "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Records updates as requested, then starts the service so it keeps running after clients
     * unbind, and then registers the callback. On SecurityException the flag is reset to false so
     * it does not claim updates are active.
     */
    public void requestLocationUpdates() {
        Log.i("resPOINT", "Requesting location updates");
        SharedPref.setRequestingLocationUpdates(true);
        startService(new Intent(getApplicationContext(), TrackingLocationService.class));
        try {

            // Results are delivered on the looper of the thread that calls this method, not on the
            // service's HandlerThread.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            SharedPref.setRequestingLocationUpdates(false);
            Log.d("resPOINT", "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Called when a client comes to the foreground and binds with this service.
        // The service should cease to be a foreground service when that happens.
        Log.i("resPOINT", "in onBind()");
        // Passing true removes the notification along with the foreground state, because a bound
        // client is now visible.
        stopForeground(true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    @Override
    public void onRebind(Intent intent) {
        // Called when a client returns to the foreground and binds once again with this
        // service. The service should cease to be a foreground service when that happens.
        Log.i("resPOINT", "in onRebind()");
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Promotes to the foreground only when no configuration change is in progress and the
        // persisted requesting_location_updates flag is true; an unset flag reads as false.
        Log.i("resPOINT", "Last client unbound from service");

        // Called when the last client unbinds from this service. If this method is called
        // due to a configuration change, we do nothing. Otherwise, we make this service a
        // foreground service.
        if (!changingConfiguration && SharedPref.prefs
                .getBoolean("requesting_location_updates", false)) {
            Log.d("resPOINT", "Starting foreground service");
            // The notification from createNotification is posted under this fixed id.
            startForeground(9031909, createNotification());
        }
        return true; // Ensures onRebind() is called when a client re-binds.
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("resPOINT", "Service started");
        // Only the notification's cancel action sets this extra. Starts from
        // requestLocationUpdates carry none and read false.
        boolean startedFromNotification =
                intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION,
                        false);


        // We got here because the user decided to remove location updates from the notification.
        if (startedFromNotification) {
            removeLocationUpdates();
            // Runs even when removing updates hit a SecurityException, so the notification's
            // cancel action always stops the service.
            stopSelf();
        }
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops any queued messages and quits the looper of the HandlerThread created in onCreate,
        // which ends that thread together with the service.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quitSafely();
    }

    /**
     * Builds the silent, ongoing notification shown in the foreground. One action opens
     * LoadTrackingActivity; the other restarts this service with the extra set, and onStartCommand
     * handles that by removing updates.
     */
    public Notification createNotification() {
        String bigContentNotification = "لطفا تا تحویل بار به مقصد GPS خود را خاموش نکنید";

        Intent intent = new Intent(this, TrackingLocationService.class);
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // FLAG_IMMUTABLE is added from API 23. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing pending intent with request code 0. The service and activity intents do not
        // collide because they are different pending intent types.
        int flag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent, flag);

        Intent contentIntent = new Intent(this, LoadTrackingActivity.class);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0,
                contentIntent, flag);

        // The builder starts with a null channel; the channel id is set below only on O and later,
        // where one is required.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, (String) null);
        notificationBuilder.addAction(R.drawable.ic_baseline_filter_list_24, "لیست درخواست ها", contentPendingIntent);
        notificationBuilder.addAction(R.drawable.ic_baseline_cancel_24, "بستن", servicePendingIntent);
        notificationBuilder.setContentText(bigContentNotification);
        notificationBuilder.setContentTitle("در حال حمل بار");
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSilent(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setSmallIcon(R.drawable.ic_caldefen_logo);
        notificationBuilder.setTicker(bigContentNotification);
        notificationBuilder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId("tracking_caldefen");
        }

        return notificationBuilder.build();
    }
}
