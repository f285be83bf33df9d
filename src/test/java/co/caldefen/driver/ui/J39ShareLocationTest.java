/*
 * Follows a tracking request from the push-opened dialog to stored positions and the foreground
 * notification. The test grants location, enables GPS, binds a real TrackingLocationService and
 * registers its binder. It opens MainActivity with the push extras, accepts in the dialog, and
 * opens the LoadTrackingActivity that this starts, which sets the requesting flag. A simulated GPS
 * fix must then appear as a tracking_location row for drv1. After unbinding, the service's
 * notification carries list and close actions, and the close intent stops the service and clears
 * the flag.
 */
package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.tracking.LoadTrackingActivity;
import co.caldefen.driver.ui.tracking.TrackingLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;

import standin.backend.StandInBackend;

/** J39: while hauling, each position fix of the tracking service reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class J39ShareLocationTest {

    /**
     * A request accepted in the push dialog opens the tracking list, which starts sharing: a fix reaches the server.
     * Unbound while sharing, the service shows "در حال حمل بار" with the list and close actions; close stops it.
     */
    @Test
    public void anAcceptedRequestSharesEachFixUntilClosed() {
        StandInBackend backend = NewUi.login("09121111111");
        Application app = ApplicationProvider.getApplicationContext();
        // Both location permissions are granted up front so that sharing can start without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the same shadow manager that later delivers the simulated fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created and bound through its controller, so controller.unbind() later
        // leaves it with no client while sharing.
        ServiceController<TrackingLocationService> controller = Robolectric.buildService(TrackingLocationService.class).create().bind();
        TrackingLocationService service = controller.get();
        Intent bind = new Intent(app, TrackingLocationService.class);
        // Its binder is registered so that bindService calls for this component reach this same
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));

        // The extras are those of a tracking push: type 1, the owner's name and tracking id trk1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("NOTIFICATION_TYPE", 1).putExtra("OWNER_NAME", "سعید نوری").putExtra("TRACKING_ID", "trk1")).setup().get();
        await("the dialog", () -> main.getSupportFragmentManager().findFragmentByTag("trackingLoad") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("trackingLoad")).requireView()
                .findViewById(R.id.btn_tracking_accept).performClick();
        // A one-slot array lets the lambda keep the intent it takes off the queue; intents for
        // other activities are taken and dropped until the list's intent appears.
        Intent[] next = new Intent[1];
        await("the list", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && new ComponentName(app, LoadTrackingActivity.class).equals(next[0].getComponent()));
        // Opening the list starts sharing, which sets requesting_location_updates.
        Robolectric.buildActivity(LoadTrackingActivity.class, next[0]).setup();
        assertTrue(SharedPref.prefs.getBoolean("requesting_location_updates", false));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the GPS listeners registered with the manager.
        shadowOf(manager).simulateLocation(fix);
        // Polled because the fix reaches the backend over HTTP.
        await("position stored", () -> !backend.rows("tracking_location").isEmpty());
        List<Map<String, Object>> rows = backend.rows("tracking_location");
        assertEquals("drv1", rows.get(0).get("driver_id"));
        // The row stores the position as a GeoPoint map, whose latitude must be 35.7 within 1e-6.
        assertEquals(35.7, ((Number) ((Map<?, ?>) rows.get(0).get("location")).get("latitude")).doubleValue(), 1e-6);

        // With no client bound while sharing, the service shows its foreground notification.
        controller.unbind();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("در حال حمل بار", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("لیست درخواست ها", shown.actions[0].title.toString());
        assertEquals(LoadTrackingActivity.class.getName(),
                shadowOf(shown.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("بستن", shown.actions[1].title.toString());

        // The close action's PendingIntent holds an intent for the service; calling onStartCommand
        // with it does what tapping the action would.
        Intent close = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        service.onStartCommand(close, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The default of true makes this check fail if the key were only removed, so stopping must
        // write false.
        assertFalse(SharedPref.prefs.getBoolean("requesting_location_updates", true));
    }
}
