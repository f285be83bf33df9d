package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.ui.tracking.TrackingLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
