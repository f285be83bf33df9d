/*
 * Waits until the loads tab's grid adapter holds five items, then lays the grid out by hand so its
 * child views exist. It then reads the third child's driver-service title and checks that a tap
 * starts an activity with the expected link as its data.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: the loads tab's grid shows the server's banners then its driver-service shortcuts; a tap opens the link. */
@RunWith(RobolectricTestRunner.class)
public class J07BannersTest {
    @Test
    public void bannersAndServicesShowAndOpen() {
        MainActivity main = NewUiSupport.mainAs("09121111111");
        RecyclerView grid = main.findViewById(R.id.recycler_filter_categories);
        NewUiSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        // Robolectric does not lay out views on its own; without measure and layout, getChildAt
        // would return null.
        main.findViewById(android.R.id.content).layout(0, 0, 360, 2000);
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 2000);
        // Child 2 is expected to be a driver-service item, since the grid puts the banners first
        // and the services after them.
        assertEquals("استعلام خلافی", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_item_driver_service_title)).getText().toString());
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("https://services.example/fines", opened.getDataString());
    }
}
