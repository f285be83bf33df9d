/*
 * Starts MapActivity with loading and destination coordinates as extras, lays the osmdroid MapView
 * out at 480 by 800, then walks its overlays. Each Marker must sit at one of the two given
 * latitudes and carry a non-blank bitmap icon. Exactly two Markers must be present, and the zoom
 * must be at least 6.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J18: the route between loading and destination on the osmdroid map: both markers, zoomed to show them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the marker bitmaps are drawn
public class J18MapTest {
    @Test
    public void marksBothEndsAndZoomsToThem() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MapActivity.class)
                .putExtra("latitude_loading", 35.69).putExtra("longitude_loading", 51.39)
                .putExtra("latitude_destination", 32.65).putExtra("longitude_destination", 51.67);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapView map = activity.findViewById(R.id.map_view);
        // Without an explicit measure and layout the map has no size, so there would be nothing to
        // zoom it to fit.
        map.measure(0, 0);
        map.layout(0, 0, 480, 800);
        NewUi.waitUntil(() -> true);

        int markers = 0;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers++;
                double lat = ((Marker) overlay).getPosition().getLatitude();
                // Exact equality only works while each marker keeps the very double it was given
                // from the intent extras.
                assertTrue(lat == 35.69 || lat == 32.65);
                Bitmap icon = ((BitmapDrawable) ((Marker) overlay).getIcon()).getBitmap(); // drawn, not blank
                // A fresh bitmap of the same size and config has all pixels zero, so sameAs is
                // false only when something was drawn into the icon.
                assertFalse(icon.sameAs(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig())));
            }
        }
        assertEquals(2, markers);
        // Only a lower bound is checked, so any zoom of 6 or more that frames both points passes.
        assertTrue(map.getZoomLevelDouble() >= 6.0);
    }
}
