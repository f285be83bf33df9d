/*
 * Checks that the main screen sends the driver's GPS position to the backend when it opens.
 * driverWithGps must run first in every test: it assigns the backend and LocationManager fields
 * that fixAt and reportedLocation use. fixAt pushes a fix into the shadow LocationManager, and
 * reportedLocation polls the backend's user record until the first-open report arrives. The
 * GPS-off tests follow the dialog, the settings activity started for a result, and what happens
 * when that result comes back with GPS on or still off.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J04: with the permission granted and a GPS fix, opening the main screen stores the driver's position; GPS off sends the driver to the location settings first. */
@RunWith(RobolectricTestRunner.class)
public class J04ReportPositionTest {
    /**
     * Set by driverWithGps and read by reportedLocation; a test that skips driverWithGps would hit
     * null here.
     */
    private StandInBackend backend;
    private LocationManager locations;

    @Test
    public void openingTheMainScreenReportsTheLastFix() {
        driverWithGps(true);
        // The fix is in place before the activity is built, so it is already the last known
        // location when the screen opens.
        fixAt(35.6892, 51.389);
        Robolectric.buildActivity(MainActivity.class).setup();
        Map<?, ?> stored = reportedLocation();
        // Read through Number, because the stored value's numeric type is not fixed; the 1e-6
        // tolerance absorbs floating-point rounding.
        assertEquals(35.6892, ((Number) stored.get("latitude")).doubleValue(), 1e-6);
        assertEquals(51.389, ((Number) stored.get("longitude")).doubleValue(), 1e-6);
    }

    @Test
    public void withGpsOffTheDriverIsSentToTheLocationSettings() {
        driverWithGps(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so the dialog the screen schedules on open is
        // added before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("getPermissionDialog");
        // With the permission granted, the same tag is expected to hold the enable-GPS dialog
        // rather than the permission request.
        assertTrue(dialog instanceof co.caldefen.driver.ui.dialog.EnableGpsDialog); // EnableGpsDialog
        dialog.requireView().findViewById(R.id.btn_enable_location_confirm).performClick();
        // The settings screen must be started for a result; the screen then reacts when that
        // result comes back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // GPS is switched on and a new fix is placed before the result is delivered, so the
        // screen's recheck sees a working provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fixAt(32.6539, 51.666);
        // RESULT_CANCELED is still expected to trigger the report, so the screen goes by the
        // provider state and not by the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The latitude here is that of the second fix, which shows the report was made after
        // returning from the settings.
        assertEquals(32.6539, ((Number) reportedLocation().get("latitude")).doubleValue(), 1e-6);
    }

    @Test
    public void comingBackFromTheSettingsWithGpsStillOffDoesNotReopenThem() {
        driverWithGps(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("getPermissionDialog").requireView()
                .findViewById(R.id.btn_enable_location_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // GPS is still off when the result arrives; afterwards no further settings request may be
        // queued.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** A driver with a session and the location permission, the GPS provider on or off. */
    private void driverWithGps(boolean on) {
        backend = StandInBackend.startForTests();
        SharedPref.setToken(backend.sessionFor("09121111111"));
        Application app = ApplicationProvider.getApplicationContext();
        // Both fine and coarse location are granted, so any permission check the screen makes
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        StartSupport.serveTrackingService();
    }

    private void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // A Location left at time 0 would read as a fix from the epoch; stamping it with the
        // current time makes it a fresh fix.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
    }

    /** Waits until the main screen has reported its first-open position, then gives the driver's stored last_location. */
    private Map<?, ?> reportedLocation() {
        Map<String, Object> driver = backend.user("09121111111");
        // Waits on first_open_location as the signal that the report has been stored;
        // last_location is read only after that.
        StartSupport.waitUntil(() -> {
            // Reads happen under the backend's monitor, the same lock these tests hold around
            // backend state.
            synchronized (backend) {
                return driver.get("first_open_location") != null;
            }
        });
        synchronized (backend) {
            // The map is copied while the lock is held, so the caller gets a snapshot that later
            // backend writes cannot change.
            return new HashMap<>((Map<?, ?>) driver.get("last_location"));
        }
    }
}
