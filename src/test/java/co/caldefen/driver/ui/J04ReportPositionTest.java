package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.data.preference.SharedPref;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J04: with the permission granted and a GPS fix, opening the main screen stores the driver's position. */
@RunWith(RobolectricTestRunner.class)
public class J04ReportPositionTest {
    @Test
    public void openingTheMainScreenReportsTheLastFix() {
        StandInBackend backend = StandInBackend.startForTests();
        SharedPref.setToken(backend.sessionFor("09121111111"));
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6892);
        fix.setLongitude(51.389);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        StartSupport.serveTrackingService();
        Robolectric.buildActivity(MainActivity.class).setup();
        Map<String, Object> driver = backend.user("09121111111");
        StartSupport.waitUntil(() -> {
            synchronized (backend) {
                return driver.get("first_open_location") != null;
            }
        });
        synchronized (backend) {
            Map<?, ?> stored = (Map<?, ?>) driver.get("last_location");
            assertEquals(35.6892, ((Number) stored.get("latitude")).doubleValue(), 1e-6);
            assertEquals(51.389, ((Number) stored.get("longitude")).doubleValue(), 1e-6);
        }
    }
}
