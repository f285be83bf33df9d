package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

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

    @Test
    public void aFixIsSentToTheServer() {
        StandInBackend backend = NewUi.login("09121111111");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        TrackingLocationService service = Robolectric.buildService(TrackingLocationService.class).create().get();
        service.requestLocationUpdates();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        await("position stored", () -> !backend.rows("tracking_location").isEmpty());
        List<Map<String, Object>> rows = backend.rows("tracking_location");
        assertEquals("drv1", rows.get(0).get("driver_id"));
        assertEquals(35.7, ((Number) ((Map<?, ?>) rows.get(0).get("location")).get("latitude")).doubleValue(), 1e-6);
    }

    /** Unbound while sharing, the service shows "در حال حمل بار" with the list and close actions; close stops it. */
    @Test
    public void theHaulingNotificationListsAndCloses() {
        NewUi.login("09121111111");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceController<TrackingLocationService> controller = Robolectric.buildService(TrackingLocationService.class).create().bind();
        TrackingLocationService service = controller.get();
        service.requestLocationUpdates();
        controller.unbind();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("در حال حمل بار", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("لیست درخواست ها", shown.actions[0].title.toString());
        assertEquals(LoadTrackingActivity.class.getName(),
                shadowOf(shown.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("بستن", shown.actions[1].title.toString());
        assertTrue(SharedPref.prefs.getBoolean("requesting_location_updates", false));

        Intent close = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        service.onStartCommand(close, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(SharedPref.prefs.getBoolean("requesting_location_updates", true));
    }
}
