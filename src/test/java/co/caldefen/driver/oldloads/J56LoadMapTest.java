package co.caldefen.driver.oldloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** J56: the route screen opened from a load shows its two cities and closes on the close button. */
@RunWith(RobolectricTestRunner.class)
public class J56LoadMapTest {

    private ActivityController<LoadMapActivity> open() {
        // The Intent LoadMapActivity.start builds (LoadDetailsActivity.openLoadMap).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoadMapActivity.class)
                .putExtra("origin_address", "تهران")
                .putExtra("dest_address", "اصفهان")
                .putExtra("location_lat", 32.65)
                .putExtra("location_long", 51.67);
        return Robolectric.buildActivity(LoadMapActivity.class, intent).setup();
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
    public void deniedLocationPermissionClosesTheMap() {
        LoadMapActivity activity = open().get();
        activity.onRequestPermissionsResult(2000,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{-1, -1});
        assertTrue(activity.isFinishing());
    }
}
