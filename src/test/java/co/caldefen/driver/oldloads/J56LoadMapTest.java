/*
 * Exercises LoadMapActivity through the Intent built in open(). One test checks the two city
 * labels and the close button. Another grants location, enables GPS and feeds one fix before the
 * screen opens, then waits for a single two-point route and a distance on the destination marker.
 * A third taps the location button on a bare screen whose map is not ready, then checks that a
 * destroyed screen keeps no GPS requests and draws nothing from a later fix. The last feeds a
 * denial to onRequestPermissionsResult and expects the screen to finish.
 */
package co.caldefen.driver.oldloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadMapActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J56: the route screen opened from a load shows its two cities and closes on the close button. */
@RunWith(RobolectricTestRunner.class)
public class J56LoadMapTest {

    /**
     * setup() runs create, start and resume. The controller is returned so a test can drive pause,
     * stop and destroy itself.
     */
    private ActivityController<LoadMapActivity> open() {
        // The Intent LoadMapActivity.start builds (LoadDetailsActivity.openLoadMap).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoadMapActivity.class)
                .putExtra("origin_address", "تهران")
                .putExtra("dest_address", "اصفهان")
                .putExtra("location_lat", 32.65)
                .putExtra("location_long", 51.67);
        return Robolectric.buildActivity(LoadMapActivity.class, intent).setup();
    }

    /** Location granted and GPS on: the LocationManager whose fixes the map screen gets. */
    private static android.location.LocationManager gpsOn() {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // Grants both location permissions on the shadow application, so the screen's permission
        // checks pass.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled only through the shadow, and the same LocationManager is
        // returned for feeding fixes.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static void simulateFixInTehran(android.location.LocationManager lm) {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        // Stamped with the current time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        // Hands the fix to the shadow LocationManager.
        shadowOf(lm).simulateLocation(here);
    }

    @Test
    public void showsRouteCitiesAndCloses() {
        LoadMapActivity activity = open().get();
        assertEquals("تهران", ((TextView) activity.findViewById(R.id.origin_city_tv)).getText().toString());
        assertEquals("اصفهان", ((TextView) activity.findViewById(R.id.dest_city_tv)).getText().toString());
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawsTheRouteFromMyPositionWithItsLength() {
        android.location.LocationManager lm = gpsOn();
        // The fix is fed before the screen opens.
        simulateFixInTehran(lm);

        LoadMapActivity activity = open().get();
        // A one-element array lets the lambda store the map, because a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waits for both the map callback and the first drawn route.
        OldLoadsTestSupport.waitUntil(() -> map[0] != null && !map[0].getPolylines().isEmpty());
        OldLoadsTestSupport.waitUntil(() -> true);                        // a second fix's drawing would land by now

        // A single polyline: a later drawing must not leave a second line.
        assertEquals(1, map[0].getPolylines().size());
        // Two points, a straight segment from the fix to the load.
        assertEquals(2, map[0].getPolylines().get(0).getPoints().size());
        // Tehran to Isfahan along the great circle: about 340 km, shown on the destination marker
        assertTrue(map[0].getMarkers().stream().anyMatch(m -> m.getPosition().latitude == 32.65
                && m.getTitle().matches("موقعیت بار  \\(3[0-9]{2} کیلومتر\\)")));
        // Finishes the screen so it does not outlive the test.
        activity.finish();
    }

    @Test
    public void closedMapListensNoMoreAndTheButtonWaitsForTheMap() {
        android.location.LocationManager lm = gpsOn();
        // A bare screen with no extras, only created; tapping the button before any map exists
        // must not throw.
        Robolectric.buildActivity(LoadMapActivity.class).create().get()
                .findViewById(R.id.show_current_location).performClick(); // tapped before the map is ready

        ActivityController<LoadMapActivity> screen = open();           // no fix yet: the fallback timer polls
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.get().findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        OldLoadsTestSupport.waitUntil(() -> map[0] != null);
        // Drives the screen through to destroyed, as closing it would.
        screen.pause().stop().destroy();
        // After destroy, no GPS request may remain registered on the provider.
        assertTrue(shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty());
        simulateFixInTehran(lm);                                       // a fix after the screen closed
        long closed = System.currentTimeMillis();
        // Waits over 700 ms of wall-clock time, so a late poll or a handled fix would have had
        // time to add a marker.
        OldLoadsTestSupport.waitUntil(() -> System.currentTimeMillis() - closed > 700);
        // No marker means the closed screen drew nothing from the later fix.
        assertTrue(map[0].getMarkers().isEmpty());
    }

    @Test
    public void deniedLocationPermissionClosesTheMap() {
        LoadMapActivity activity = open().get();
        // -1 is PackageManager.PERMISSION_DENIED for both permissions; 2000 is the request code
        // passed to the handler.
        activity.onRequestPermissionsResult(2000,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{-1, -1});
        assertTrue(activity.isFinishing());
    }
}
