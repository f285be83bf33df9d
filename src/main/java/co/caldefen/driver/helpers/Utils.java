/*
 * Static helpers for a driver app: relative-time and Persian (Shamsi) date text, location tracking
 * that writes positions to the current Parse user, GPS on/off monitoring with a prompt
 * notification, small SharedPreferences flags, and snackbar and RecyclerView click helpers. In the
 * tracking path, startHighAccuracyTracking subscribes to location updates and saves each fix to
 * the user. After each successful save it checks the restart flag, then it syncs gps_enabled and
 * registers the GPS status listener, which toggles the notification and syncs the field again.
 * State shared across calls lives in two static fields (the high-accuracy Disposable and the GPS
 * listener) and in the "RequestLocation", "OverlayPermission", "data" and default preference
 * files. The relative-time methods cascade from weeks down to seconds, each handing over to the
 * next finer unit when its count is zero.
 */
package co.caldefen.driver.helpers;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.GPSActivity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.parse.ParseGeoPoint;
import com.parse.ParseUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;
import pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration;

/**
 * All members are static except the inner ShamsiDate, whose instances need an enclosing Utils
 * object, created in getCurrentShamsiDate.
 */
public class Utils {

    /**
     * Key in the default SharedPreferences, shared by requestingLocationUpdates and
     * setRequestingLocationUpdates; an absent key reads as false.
     */
    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    /**
     * Counts hour boundaries crossed, not elapsed hours: TimeUnit.convert truncates each timestamp
     * to whole hours since the epoch before subtracting, so 09:58 to 10:05 gives 1, while 10:01 to
     * 10:59 gives 0 and hands over to minutesSince.
     */
    private static String hoursSince(Context ctx, Long mills) {
        Long now = TimeUnit.HOURS.convert(new Date().getTime(), TimeUnit.MILLISECONDS);
        Long then = TimeUnit.HOURS.convert(mills, TimeUnit.MILLISECONDS);
        Long diff = now - then;
        if (diff == 0)
            return minutesSince(ctx, mills);
        else
            return diff + " " + ctx.getString(R.string.hour) + " " + ctx.getString(R.string.before);
    }

    /**
     * Opens GPSActivity only when the GPS provider itself is off; other location providers being
     * on does not count.
     */
    public static void checkGPSStatus(final Context ctx) {
        LocationManager locManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        boolean locEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!locEnabled) {
            GPSActivity.start(ctx);
        }
    }

    /**
     * Opens this package's details page in the store app pinned by setPackage; if that app is not
     * installed, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public static void commentInBazzar(Context ctx) {
        Intent commentIntent = new Intent(Intent.ACTION_EDIT);
        commentIntent.setData(Uri
                .parse("bazaar://details?id=" + ctx.getPackageName()));
        commentIntent.setPackage("com.farsitel.bazaar");
        ctx.startActivity(commentIntent);
    }

    /**
     * Formats epoch millis as year, month and day separated by spaces, in the device time zone and
     * default locale, so a locale with its own digits shows those digits.
     */
    public static String convertTime(long time) {
        Date date = new Date(time);
        Format format = new SimpleDateFormat("yyyy MM dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Posts the GPS prompt only while the GPS provider is off; with GPS on it does nothing and
     * leaves any earlier notification in place.
     */
    public static void createGPSNotification(Context ctx) {

        LocationManager locManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        boolean locEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!locEnabled) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
            // tapping the notification opens GPSActivity.
            PendingIntent onClickIntent = PendingIntent.getActivity(ctx, 0, new Intent(ctx, GPSActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(ctx)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle("جهت اعلام بار به موقعیت شما نیاز داریم")
                            .setContentText("لطفا جی پی اس خود را روشن کنید")
                            .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_location_blue))
                            .setOngoing(false)
                            .setContentIntent(onClickIntent);
            // Uses the same id 100 that removeGPSNotification cancels, so the two must stay equal.
            // setOngoing(false) lets the user swipe the notification away.
            int mNotificationId = 100;
            NotificationManager mNotifyMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(mNotificationId, mBuilder.build());
        }
    }

    /**
     * Same boundary counting as hoursSince but in days since the epoch, so a day rolls over at UTC
     * midnight, not local midnight; a difference of 0 falls through to hoursSince.
     */
    public static String daysSince(Context ctx, Long mills) {
        Long now = TimeUnit.DAYS.convert(new Date().getTime(), TimeUnit.MILLISECONDS);
        Long then = TimeUnit.DAYS.convert(mills, TimeUnit.MILLISECONDS);
        Long diff = now - then;
        if (diff == 0)
            return hoursSince(ctx, mills);
        else
            return diff + " " + ctx.getString(R.string.day) + " " + ctx.getString(R.string.before);
    }

    /**
     * Restarts the app by scheduling its launch intent 100 ms ahead with AlarmManager and then
     * ending the process; the alarm outlives the process and relaunches the app. A null along the
     * way, or any exception, is only logged, and the process keeps running.
     */
    public static void doRestart(Context ctx) {
        try {
            if (ctx != null) {
                PackageManager pm = ctx.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(ctx.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // A fixed request code with FLAG_CANCEL_CURRENT replaces any launch intent
                        // still pending from an earlier call.
                        int mPendingIntentId = 223344;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(ctx, mPendingIntentId,
                                mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        // Ends the process right after scheduling; the relaunch depends on the
                        // alarm having been set on the line above.
                        System.exit(0);
                    } else {
                        Log.e("tracking", "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e("tracking", "Was not able to restart application, PM null");
                }
            } else {
                Log.e("tracking", "Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            Log.e("tracking", "Was not able to restart application");
        }
    }

    /**
     * Splits the elapsed milliseconds into days, hours and minutes by successive division and
     * remainder, then picks the coarsest non-zero unit as Persian text. Days are bucketed further:
     * 7 to 29 days shows weeks, 30 to 364 months, and 365 or more years. So 45 days gives 1 month
     * (45/7=6, 45/30=1, 45/365=0), 10 days gives 1 week, and exactly 1 day has its own word.
     */
    public static String getDateDifferenceFromNow(Date date, Context context) {
        long different;
        String time = "";

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        Date endDate = new Date();

        different = endDate.getTime() - date.getTime();

        System.out.println("startDate : " + date);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        // Each remainder keeps a unit below the next: 90,061,000 ms is 1 day, 1 hour, 1 minute and
        // 1 second.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        if (elapsedDays != 0) {
            if (((elapsedDays / 7) >= 1)) {
                if (((elapsedDays / 30) >= 1)) {
                    if (((elapsedDays / 365) >= 1)) {
                        time = (elapsedDays / 365) + " سال پیش";
                    } else
                        time = (elapsedDays / 30) + " ماه پیش";
                } else
                    time = (elapsedDays / 7) + " هفته پیش";
            } else
                time = (elapsedDays == 1) ? "دیروز" : elapsedDays + " روز پیش ";
        } else if (elapsedHours != 0) {
            time = elapsedHours + " ساعت ";
            time += "پیش";
        } else if (elapsedMinutes != 0 & elapsedMinutes > 2) {
            time = elapsedMinutes + " دقیقه ";
            time += "پیش";
        } else {
            time = " چند لحظه ";
            time += "پیش";
        }
        return time;
    }

    /**
     * Returns an empty string when setTracking() has never stored a load id.
     */
    public static String getLoadIdTracking(Context context) {
        // Same file and key that setTracking writes.
        SharedPreferences shp = context.getSharedPreferences("RequestLocation", Context.MODE_PRIVATE);
        return shp.getString("loadIdTracking", "");
    }

    /**
     * Writes the flag that isOverlayPermission reads back, and that read defaults to false.
     */
    public static void setOverlayPermission(Context ctx, boolean overlay) {
        SharedPreferences shp = ctx.getSharedPreferences("OverlayPermission", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = shp.edit();
        spe.putBoolean("Permission", overlay);
        spe.apply();
    }

    /**
     * Entry point of the relative-time cascade. Seven or more whole UTC days apart gives whole
     * weeks, truncated by the int cast (20 days gives 2); fewer goes to daysSince, which may fall
     * on to hours, minutes and seconds. A future time gives a negative difference below 7, and so
     * a negative count from daysSince.
     */
    public static String getTimeString(Context ctx, Long mills) {
        Long now = TimeUnit.DAYS.convert(new Date().getTime(), TimeUnit.MILLISECONDS);
        Long then = TimeUnit.DAYS.convert(mills, TimeUnit.MILLISECONDS);
        Long diff = now - then;

        if (diff < 7)
            return daysSince(ctx, mills);
        else
            return (int) (diff / 7) + " " + ctx.getString(R.string.week) + " " + ctx.getString(R.string.before);
    }

    /**
     * Reads only the stored flag, not the system overlay permission, so it reports what
     * setOverlayPermission last stored.
     */
    public static boolean isOverlayPermission(Context ctx) {
        SharedPreferences shp = ctx.getSharedPreferences("OverlayPermission", Context.MODE_PRIVATE);
        return shp.getBoolean("Permission", false);
    }

    /**
     * Matches by fully qualified class name across the running-services list; on current Android
     * releases getRunningServices returns only this app's own services.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flag written by setTracking; false until setTracking has run.
     */
    public static boolean isTracking(Context ctx) {
        SharedPreferences shp = ctx.getSharedPreferences("RequestLocation", Context.MODE_PRIVATE);
        return shp.getBoolean("isTracking",false);
    }

    /**
     * Same truncated-boundary subtraction in minutes; 0 means both times fall in the same minute
     * since the epoch and goes to secondsSince.
     */
    private static String minutesSince(Context ctx, Long mills) {
        Long now = TimeUnit.MINUTES.convert(new Date().getTime(), TimeUnit.MILLISECONDS);
        Long then = TimeUnit.MINUTES.convert(mills, TimeUnit.MILLISECONDS);
        Long diff = now - then;
        if (diff == 0)
            return secondsSince(ctx, mills);
        else
            return diff + " " + ctx.getString(R.string.minute) + " " + ctx.getString(R.string.before);
    }

    /**
     * End of the cascade: a 0-second difference is shown as 1, so the text never reads 0.
     */
    private static String secondsSince(Context ctx, Long mills) {
        Long now = TimeUnit.SECONDS.convert(new Date().getTime(), TimeUnit.MILLISECONDS);
        Long then = TimeUnit.SECONDS.convert(mills, TimeUnit.MILLISECONDS);
        Long diff = now - then;
        if (diff == 0)
            return (1) + " " + ctx.getString(R.string.second) + " " + ctx.getString(R.string.before);
        else
            return diff + " " + ctx.getString(R.string.second) + " " + ctx.getString(R.string.before);
    }

    /**
     * Cancels id 100, the id createGPSNotification posts under; cancelling when nothing is showing
     * has no effect.
     */
    public static void removeGPSNotification(Context ctx) {
        NotificationManager mNotifyMgr =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(100);
    }

    /**
     * Clears the flag in the "data" file that setRestartFlag sets and restartIfShouldRestart
     * checks.
     */
    public static void removeRestartFlag(Context ctx) {
        ctx.getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("should_restart", false)
                .apply();
    }

    public static boolean requestingLocationUpdates(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    /**
     * Restarts the process through ProcessPhoenix only when should_restart is set. It runs after
     * each saved high-accuracy location, so a flag set with setRestartFlag takes effect at the
     * next successful save.
     */
    public static void restartIfShouldRestart(Context ctx) {
        final SharedPreferences preferences = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
        final boolean shouldRestart = preferences.getBoolean("should_restart", false);
        if (shouldRestart) {
            // Cleared before the rebirth because triggerRebirth ends this process; a flag left set
            // would make the new process restart again at its next save.
            removeRestartFlag(ctx);
            ProcessPhoenix.triggerRebirth(ctx);
        }
    }

    public static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
                .apply();
    }

    /**
     * Only sets the flag; nothing restarts until restartIfShouldRestart runs.
     */
    public static void setRestartFlag(Context ctx) {
        ctx.getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("should_restart", true)
                .apply();
    }

    public static void startGPSListener(Context ctx) {

        Log.wtf("tracking", "creating gps listener");

        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            LocationManager lm = (LocationManager) ctx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Only registered when fine location is granted; otherwise nothing is listened for.
            // GPS starting clears the prompt notification, and GPS stopping posts it. Both cases
            // push the new state to the user record. A listener of an earlier call is removed
            // first, so stopGPSListener leaves none behind: both take the application's
            // LocationManager, whichever screen calls them.
            lm.removeGpsStatusListener(gpsListener);
            gpsListener = status -> {
                switch (status) {
                    case GpsStatus.GPS_EVENT_STARTED:
                        Log.wtf("tracking", "gps started");
                        removeGPSNotification(ctx);
                        // Both branches call updateGPSStatus after changing the notification, and
                        // it writes gps_enabled to the user only when the value differs.
                        updateGPSStatus(ctx);
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        Log.wtf("tracking", "gps stopped");
                        createGPSNotification(ctx);
                        updateGPSStatus(ctx);
                        break;
                }
            };
            lm.addGpsStatusListener(gpsListener);
        }
    }

    /**
     * Subscription from the latest startHighAccuracyTracking call; null until the first call.
     */
    private static Disposable highAccuracyTracking;

    /**
     * The Disposable returned by subscribe is kept, and the next call disposes it before it
     * subscribes again, so subscriptions do not stack.
     */
    public static void startHighAccuracyTracking(Context ctx) {

        final SharedPreferences sp = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The normal-tracking flag is read here only for the log line; the high-accuracy flag is
        // written further down.
        Log.wtf("tracking", "sp tracking boolean: " + sp.getBoolean("there_is_active_normal_tracking", false));

        // Without fine-location permission the method does nothing: no subscription, flag, status
        // update or listener.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // High-accuracy fixes every 5,000 ms, far more often than the 30-minute interval of
            // startNormalTracking.
            LocationRequest req = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5000);

            final ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(
                    ctx,
                    ReactiveLocationProviderConfiguration.builder().
                            setRetryOnConnectionSuspended(true).
                            build());

            Log.wtf("tracking", "there is no active high accuracy tracking subscription... creating one");
            if (highAccuracyTracking != null) highAccuracyTracking.dispose();

            // Results are observed on the main thread, so put and saveInBackground are called from
            // there, and saveInBackground does its network work off that thread.
            highAccuracyTracking = locationProvider.getUpdatedLocation(req).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> {
                                Log.wtf("tracking", "got high accuracy location: " + location);
                                ParseUser me = ParseUser.getCurrentUser();
                                // Overwrites last_location on each fix, so the user keeps only the
                                // latest position.
                                me.put("last_location", new ParseGeoPoint(location.getLatitude(), location.getLongitude()));
                                me.saveInBackground(e -> {
                                    if (e == null) {
                                        Log.wtf("tracking", "saved the latest high accuracy location to the user");
                                        // The restart check runs only after a successful save, so
                                        // the latest position reaches the server before any
                                        // restart.
                                        restartIfShouldRestart(ctx);

                                    } else {
                                        Log.wtf("tracking", "parse error: " + e.getMessage());
                                    }
                                });

                            },
                            error -> {
                                Log.wtf("tracking", "error starting high accuracy tracking: " + error);
                            });

            // The flag is set once subscribing has started, not when the first location arrives.
            sp.edit().putBoolean("there_is_active_high_acc_tracking", true).apply();
            updateGPSStatus(ctx);
            // gps_enabled is synced first, and from then on the listener keeps it current on each
            // GPS start or stop.
            startGPSListener(ctx);
        }
    }

    /**
     * Balanced-power updates every 30 minutes (1,800,000 ms), accepting fixes as often as every 30
     * s when they are available; each fix is saved as last_location without the restart check.
     */
    public static void startNormalTracking(Context ctx) {

        final SharedPreferences sp = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
        Log.wtf("tracking", "sp tracking boolean: " + sp.getBoolean("there_is_active_normal_tracking", false));

        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationRequest req = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(30 * 60 * 1000)
                    .setFastestInterval(30 * 1000);

            final ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(
                    ctx,
                    ReactiveLocationProviderConfiguration.builder().
                            setRetryOnConnectionSuspended(true).
                            build());

            Log.wtf("tracking", "there is no active normal tracking subscription... creating one");

            locationProvider.getUpdatedLocation(req).subscribe(location -> {
                        Log.wtf("tracking", "got normal location: " + location);
                        ParseUser me = ParseUser.getCurrentUser();
                        me.put("last_location", new ParseGeoPoint(location.getLatitude(), location.getLongitude()));
                        me.saveInBackground(e -> {
                            if (e == null) {
                                Log.wtf("tracking", "saved the latest location to the user");

                            } else {
                                Log.wtf("tracking", "parse error: " + e.getMessage());
                            }
                        });

                    },
                    error -> {
                        Log.wtf("tracking", "error subscribing to location: " + error);
                    });

            // Set after subscribing, like the high-accuracy flag; this method never sets it back
            // to false.
            sp.edit().putBoolean("there_is_active_normal_tracking", true).apply();
        }
    }

    public static void stopGPSListener(Context ctx) {
        Log.wtf("tracking", "stopping gps listener");

        // Gated on the same permission check as startGPSListener; without permission no listener
        // is removed.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) ctx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            lm.removeGpsStatusListener(gpsListener);
        }
    }

    /**
     * Sets dont_ask_again_location on the current user and saves in the background with no
     * callback, so a failed save is not reported here.
     */
    public static void submitDontAskAgain(Context ctx) {
        ParseUser me = ParseUser.getCurrentUser();
        me.put("dont_ask_again_location", true);
        me.saveInBackground();
    }

    /**
     * Writes both keys in one editor and uses commit, so the write is synchronous and the return
     * value tells whether it was stored; the other setters here use apply and return nothing. For
     * example, setTracking(ctx, false, "") makes isTracking false and getLoadIdTracking return an
     * empty string.
     */
    public static boolean setTracking(Context context, boolean track, String loadId) {
        SharedPreferences shp = context.getSharedPreferences("RequestLocation", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = shp.edit();
        spe.putBoolean("isTracking", track);
        spe.putString("loadIdTracking",loadId);

        return spe.commit();
    }

    /**
     * The listener startGPSListener registers (until then one that only logs); stopGPSListener
     * removes it.
     */
    public static GpsStatus.Listener gpsListener = status -> {
        switch (status) {
            case GpsStatus.GPS_EVENT_STARTED:
                Log.wtf("tracking", "gps started");
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.wtf("tracking", "gps stopped");
                break;
        }
    };

    /**
     * Mirrors the GPS provider state into the user's gps_enabled field and saves only on a change.
     * A missing field reads as false, so with GPS off and the field never set, nothing is saved.
     */
    public static void updateGPSStatus(Context ctx) {
        ParseUser me = ParseUser.getCurrentUser();
        LocationManager locManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        boolean locEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!locEnabled) {
            if (me.getBoolean("gps_enabled")) {
                me.put("gps_enabled", false);
                me.saveInBackground();
            }
        } else {
            if (!me.getBoolean("gps_enabled")) {
                me.put("gps_enabled", true);
                me.saveInBackground();
            }
        }
    }

    /**
     * Same change-only sync for allowed_location_access, driven by the fine-location permission
     * rather than the GPS switch.
     */
    public static void updateTrackingStatus(Context ctx) {
        ParseUser me = ParseUser.getCurrentUser();

        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            if (!me.getBoolean("allowed_location_access")) {
                me.put("allowed_location_access", true);
                me.saveInBackground();
            }
        } else {
            if (me.getBoolean("allowed_location_access")) {
                me.put("allowed_location_access", false);
                me.saveInBackground();
            }
        }
    }

    /**
     * Non-static inner class; its constructor computes year, month, day and weekdayName once from
     * the given Date.
     */
    private class ShamsiDate {

        int day;
        int month;
        int year;
        public String weekdayName = "";

        public ShamsiDate(Date date) {
            convertGregorian(date);
        }

        /**
         * Works from the day of the Gregorian year. Days after the start day count from Persian
         * month 1, with months 1 to 6 of 31 days (186 days) and later months of 30; days up to the
         * start day belong to months 10 to 12 of the previous Persian year. For 2023-03-21:
         * 59+21=80 > 79, 80-79=1, giving 1402/01/01.
         */
        private void convertGregorian(Date date) {
            int gregorianYear = date.getYear() + 1900;
            int gregorianMonth = date.getMonth() + 1;
            int gregorianDay = date.getDate();
            int weekDayOfWeek = date.getDay();
            // Days before each month in a common year; the second table adds the leap day from
            // March on.
            int gregorianDaysOfMonth[] = {0, 31, 59, 90, 120, 151, 181, 212,
                    243, 273, 304, 334};
            int gregorianLeapDaysOfMonth[] = {0, 31, 60, 91, 121, 152, 182, 213,
                    244, 274, 305, 335};
            // day of the Gregorian leap year on which the Persian year starts: 79, or 80 before 1996
            int startDay = 79;

            // The leap test is divisibility by 4 alone, which matches the Gregorian rule for every
            // year from 1901 to 2099.
            if (gregorianYear % 4 == 0) {
                int dayOfYear = gregorianLeapDaysOfMonth[gregorianMonth - 1]
                        + gregorianDay;

                if (gregorianYear < 1996)
                    startDay = 80;

                if (dayOfYear > startDay) {
                    dayOfYear -= startDay;
                    if (dayOfYear <= 186) {

                        // A multiple of 31 is the last day of a month: 186 gives month 6 day 31,
                        // while 187 goes to the branch below and gives month 7 day 1.
                        if (dayOfYear % 31 != 0) {
                            month = dayOfYear / 31 + 1;
                            day = dayOfYear % 31;
                        } else {
                            month = dayOfYear / 31;
                            day = 31;
                        }

                        year = gregorianYear - 621;

                    } else {
                        dayOfYear = dayOfYear - 186;

                        if (dayOfYear % 30 != 0) {
                            month = dayOfYear / 30 + 7;
                            day = dayOfYear % 30;
                        } else {
                            month = dayOfYear / 30 + 6;
                            day = 30;
                        }

                        year = gregorianYear - 621;

                    }
                } else {
                    // Before the start day, adding 10 moves into the tail of the previous Persian
                    // year: leap-year January 1 gives 1+10=11, so month 10 day 11 and year
                    // gregorianYear - 622.
                    dayOfYear = dayOfYear + 10;

                    if (dayOfYear % 30 != 0) {
                        month = dayOfYear / 30 + 10;
                        day = dayOfYear % 30;
                    } else {
                        month = dayOfYear / 30 + 9;
                        day = 30;
                    }

                    year = gregorianYear - 622;
                }
            } else {
                int dayOfYear = gregorianDaysOfMonth[gregorianMonth - 1]
                        + gregorianDay;

                if (dayOfYear > 79) {
                    dayOfYear = dayOfYear - 79;

                    if (dayOfYear <= 186) {
                        if (dayOfYear % 31 != 0) {
                            month = dayOfYear / 31 + 1;
                            day = dayOfYear % 31;
                        } else {
                            month = dayOfYear / 31;
                            day = 31;
                        }

                        year = gregorianYear - 621;
                    } else {
                        dayOfYear = dayOfYear - 186;
                        if (dayOfYear % 30 != 0) {
                            month = dayOfYear / 30 + 7;
                            day = dayOfYear % 30;
                        } else {
                            month = dayOfYear / 30 + 6;
                            day = 30;
                        }

                        year = gregorianYear - 621;
                    }
                } else {
                    // Common years after 1996 with year % 4 == 1 add 11 instead of 10. For
                    // 2023-01-01, 2023 % 4 is 3, so 1+10=11 gives month 10, day 11, year 1401.
                    dayOfYear = dayOfYear + (gregorianYear > 1996 && gregorianYear % 4 == 1 ? 11 : 10);
                    if (dayOfYear % 30 != 0) {
                        month = dayOfYear / 30 + 10;
                        day = dayOfYear % 30;
                    } else {
                        month = dayOfYear / 30 + 9;
                        day = 30;
                    }

                    year = gregorianYear - 622;
                }
            }

            // Date.getDay runs from 0 (Sunday) to 6 (Saturday); the cases start at 6 so Saturday
            // comes first, and every value 0 to 6 sets a name.
            switch (weekDayOfWeek) {
                case 6:
                    weekdayName = "شنبه";
                    break;
                case 0:
                    weekdayName = "يکشنبه";
                    break;
                case 1:
                    weekdayName = "دوشنبه";
                    break;
                case 2:
                    weekdayName = "سه شنبه";
                    break;
                case 3:
                    weekdayName = "چهارشنبه";
                    break;
                case 4:
                    weekdayName = "پنج شنبه";
                    break;
                case 5:
                    weekdayName = "جمعه";
                    break;
            }
        }
    }

    /**
     * Quality is the Bitmap.compress JPEG quality, 0 to 100; the whole image is encoded into
     * memory.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap, int jpegQuality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Parses before formatting, so empty, non-numeric or already grouped input such as 1,000
     * throws NumberFormatException, as do values outside the long range. Locale.US fixes comma
     * grouping and ASCII digits: "1234567" gives 1,234,567.
     */
    public static String formatNumber(String number){
        long num = Long.parseLong(number);
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("#,###,###,###,###");
        return decimalFormat.format(num);
    }

    /**
     * Returns the weekday name, then year/MM/DD with two-digit month and day; Saturday 2023-03-25
     * gives 84-79=5 and so the Saturday name followed by 1402/01/05.
     */
    public static String getCurrentShamsiDate(Date date) {
        Locale locale = new Locale("en_US");
        // ShamsiDate is a non-static inner class, so a throwaway Utils instance serves as its
        // enclosing object.
        ShamsiDate shamsiDate = new Utils().new ShamsiDate(date);
        String month = String.format(locale, "%02d", shamsiDate.month);
        String day = String.format(locale, "%02d", shamsiDate.day);

        return shamsiDate.weekdayName + " " + String.valueOf(shamsiDate.year) + "/" + month + "/" + day;
    }

    /**
     * Builds the snackbar but does not show it; the caller calls show() on the result. The 3750 ms
     * duration is passed as a custom length, and the default view is made transparent so that only
     * the added custom layout is visible.
     */
    public static Snackbar showSnackBar(View targetView, Context context, String message){
        Snackbar snackbar = Snackbar.make(targetView, "", 3750);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Inflated without a parent, so the root's layout_ attributes are not applied, and addView
        // gives it default params.
        View snackView = LayoutInflater.from(context).inflate(R.layout.custom_snackbar, null);
        TextView textViewTop = snackView.findViewById(R.id.text);
        textViewTop.setText(message);
        snackbarLayout.addView(snackView);

        return snackbar;
    }

    /**
     * Indefinite duration, so it stays until code dismisses it; like the other overload, it is
     * returned unshown.
     */
    public static Snackbar showSnackBar(View targetView, Context context) {
        Snackbar snackbar = Snackbar.make(targetView, "", Snackbar.LENGTH_INDEFINITE);
        View snackView = LayoutInflater.from(context).inflate(R.layout.snackbar, null);
        snackbar.getView().setBackgroundColor(Color.WHITE);
        snackbar.getView().setBackground(ContextCompat.getDrawable(context, R.drawable.shape_snack_bar_bg));

        Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
        // The cast needs the snackbar view to carry FrameLayout.LayoutParams; any other params
        // type throws ClassCastException.
        FrameLayout.LayoutParams snackBarParams = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
        // Margins are raw pixels (150 left, right and bottom), so the visible gap varies with
        // screen density.
        snackBarParams.setMargins(150, 0, 150, 150);
        snackBarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        snackBarParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        snackBarView.setLayoutParams(snackBarParams);
        // Index 0 places the custom view before the snackbar's own content children.
        snackBarView.addView(snackView, 0);

        return snackbar;
    }

    /**
     * Fixed Persian text returned directly rather than from string resources, so it does not
     * follow localized resources.
     */
    public static String getLocationTitle() {
        return "در حال حمل بار";
    }

    public static String getLocationText() {
        return "لطفا تا تحویل بار به مقصد GPS خود را خاموش نکنید";
    }

    /**
     * Turns touches on RecyclerView items into ClickListener calls: a tap calls onClick and a long
     * press calls onLongClick, each with the child view under the finger and its position from
     * getChildPosition.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is resolved from the press location inside the detector,
                    // separately from the intercept path.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuit evaluation, the detector only receives events that land on
            // a child while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always false, so the RecyclerView never takes the gesture from its children and
            // scrolling keeps working; as a result, onTouchEvent below is never called for this
            // listener.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    /**
     * Callbacks that RecyclerTouchListener invokes for taps and long presses on an item.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
