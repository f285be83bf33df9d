/*
 * Tests TrackingLocationActivity together with LocationUpdatesService. open marks load ld1 as
 * tracked, sets the GPS provider, and registers a created service's binder so the screen's
 * bindService reaches that instance. With GPS on, the screen requests updates and finishes once a
 * second has passed. A simulated fix must then become one tracking_location row and one local
 * broadcast carrying the Location. Leaving within that second requests nothing, and with GPS off a
 * dialog sends the user to the location settings.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.TrackingLocationActivity;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.location.LocationUpdatesService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J40: tracking one load binds the location service, asks it for updates and every fix reaches the backend and the screen's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class J40TrackLoadTest extends OldMiscTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private ActivityController<TrackingLocationActivity> open(boolean gpsOn) {
        // The load id stored here is the one the service later writes as tracking_id.
        Utils.setTracking(app, true, "ld1");
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        // The test creates the service itself and registers its binder for the component, so
        // binding from the activity returns this instance.
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        Intent bind = new Intent(app, LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(bind));
        return Robolectric.buildActivity(TrackingLocationActivity.class, new Intent(app, TrackingLocationActivity.class)).setup();
    }

    @Test
    public void fixesOfTheTrackedLoadReachTheBackend() throws Exception {
        login("09121111111");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Location> broadcast = new ArrayList<>();
        // Registered before the screen opens, this receiver collects every Location sent on the
        // service's broadcast action under its location extra.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { broadcast.add(i.getParcelableExtra("co.caldefen.driver.location.location")); }
        }, new IntentFilter("co.caldefen.driver.location.broadcast"));

        TrackingLocationActivity activity = open(true).get();
        // Tracking starts only after a one-second delay. Advancing the clock by that second runs
        // it, after which the screen has finished and the stored requesting flag is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertTrue(Utils.requestingLocationUpdates(app));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // The backend write happens in the background, so the test idles until a row exists
        // instead of checking right away.
        idleUntil(() -> !rows("tracking_location").isEmpty());

        Map<String, Object> row = rows("tracking_location").get(0);
        assertEquals("ld1", row.get("tracking_id"));
        assertEquals("drv1", row.get("driver_id"));
        assertEquals(35.7, ((Number) ((Map<?, ?>) row.get("location")).get("latitude")).doubleValue(), 1e-9);
        // One fix gives exactly one broadcast. Its longitude is checked because the row check
        // above covered latitude.
        assertEquals(1, broadcast.size());
        assertEquals(51.4, broadcast.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void leavingWithinTheSecondRequestsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TrackingLocationActivity> screen = open(true);
        // Pausing and stopping before the delay elapses must cancel the pending start. After the
        // second passes, no updates are requested and the screen has not finished itself.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Utils.requestingLocationUpdates(app));
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void gpsOffAsksToTurnItOn() {
        // With the GPS provider off, the screen shows an androidx AlertDialog right away.
        TrackingLocationActivity activity = open(false).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the system location-source settings, and with no fix no row is
        // written.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(rows("tracking_location").isEmpty());
    }
}
