/*
 * Checks that tapping call on ld04's details starts ACTION_DIAL on the owner's number and writes a
 * driver_call row. The first test grants fine location, enables GPS and injects a fix before the
 * activity is built, so the stored row carries the driver's latitude. It then shows that
 * destroying the screen drops every GPS request. The second test leaves the permission ungranted
 * and expects the row with no location. call polls the backend for the ld04 row, because the write
 * finishes after the dialer Intent is started.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadDetailsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInBackend;

/** J51: calling the owner opens the dialer on the owner's number and stores the call, with my position when known. */
@RunWith(RobolectricTestRunner.class)
public class J51CallOwnerTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    private static Map<String, Object> call(StandInBackend backend) {
        waitUntil(() -> backend.rows("driver_call").stream().anyMatch(c -> "ld04".equals(c.get("load_id"))));
        // Returns the first ld04 row once the poll has seen one; get cannot fail here because the
        // wait already proved a match exists.
        return backend.rows("driver_call").stream().filter(c -> "ld04".equals(c.get("load_id"))).findFirst().get();
    }

    @Test
    public void dialsTheOwnerAndStoresTheCallWithMyPosition() {
        Application app = ApplicationProvider.getApplicationContext();
        // Permission, provider and fix are all set before the activity exists, so a position is
        // known when the call is made.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix at 35.7, 51.4 to the shadow LocationManager, where the
        // activity's listeners and last-known queries see it.
        shadowOf(lm).simulateLocation(here);
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        ActivityController<LoadDetailsActivity> controller = Robolectric.buildActivity(LoadDetailsActivity.class,
                new Intent(app, LoadDetailsActivity.class).putExtra("load_object_id", "ld04")).setup();
        LoadDetailsActivity screen = controller.get();
        // A filled view count means the load has arrived, so the call button will act on it.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.views_tv_details)).getText().length() > 0);

        screen.findViewById(R.id.call_card_btn).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09353333333", dial.getDataString());
        Map<String, Object> call = call(backend);
        assertEquals("drv1", call.get("driver_id"));
        assertEquals("own3", call.get("loadowner_id"));
        // The location is stored as a map; its latitude must equal 35.7 within 1e-6.
        assertEquals(35.7, ((Number) ((Map<?, ?>) call.get("location")).get("latitude")).doubleValue(), 1e-6);
        controller.pause().stop().destroy();                          // closed: GPS no longer listened to
        // After pause, stop and destroy, no GPS location request may remain registered.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withoutLocationPermissionTheCallIsStoredWithoutPosition() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // Without the grant, open still returns a settled screen, since loading the details does
        // not wait for a position.
        LoadDetailsActivity screen = J49ViewLoadTest.open("ld04");
        screen.findViewById(R.id.call_card_btn).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        // The call is still stored, but with no location value.
        assertNull(call(backend).get("location"));
    }
}
