/*
 * Drives the top drivers screen against the test backend. One test checks the ranking and the
 * driver's own rank once the list has loaded. The other starts offline and recovers through the
 * retry button. Both wait until the adapter holds three items: position 0 carries the self-rank
 * view, and positions 1 and 2 carry ranked drivers.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.topdrivers.TopDriversActivity;

import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J27: the top drivers of my province, ranked by points, with my own rank. */
@RunWith(RobolectricTestRunner.class)
public class J27TopDriversTest {
    @Test
    public void listsTheProvinceRankingAndMyRank() {
        StandInBackend backend = NewUi.backend();
        NewUi.login(backend, "09121111111");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TopDriversActivity.class);
        TopDriversActivity activity = Robolectric.buildActivity(TopDriversActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_top_drivers);
        // Three items: the header with the driver's own rank, then two ranked drivers, as the
        // assertions below read them.
        NewUi.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out by hand makes the RecyclerView bind its view holders; without
        // this pass findViewHolderForAdapterPosition returns null and text() would throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        assertTrue(((TextView) activity.findViewById(R.id.tv_top_drivers_title)).getText().toString().contains("تهران"));
        // Position 0 is the header row that holds the driver's own rank, so driver rows start at
        // position 1.
        assertEquals("رتبه شما: 2", text(list, 0, R.id.tv_top_drivers_self_rank));
        assertEquals("رضا کریمی", text(list, 1, R.id.tv_item_top_driver_name));
        assertEquals("510 امتیاز", text(list, 1, R.id.tv_item_top_driver_score));
        assertEquals("علی رضایی", text(list, 2, R.id.tv_item_top_driver_name));
    }

    @Test
    public void offlineAsksToReconnectAndRetryLoads() {
        NewUi.login("09121111111");
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored before the retry.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the screen sees the device as offline when it is built.
        shadowOf(net).setActiveNetworkInfo(null);
        TopDriversActivity activity = Robolectric.buildActivity(TopDriversActivity.class,
                new Intent(app, TopDriversActivity.class)).setup().get();
        // Reads the activity's dialog field directly, so the field must already be set once setup
        // returns.
        NetWorkOffLineDialogFragment dialog = activity.netWorkOffLineDialogFragment;
        NewUi.waitUntil(() -> dialog.getView() != null);
        assertEquals("اتصال اینترنت برقرار نیست", ((TextView) dialog.requireView().findViewById(R.id.tv_network_offline_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_top_drivers);
        // While offline the list stays hidden.
        assertEquals(android.view.View.GONE, list.getVisibility());

        // The network is restored before clicking retry, so the reload started by the click can
        // reach the backend.
        shadowOf(net).setActiveNetworkInfo(online);
        dialog.requireView().findViewById(R.id.btn_network_offline_retry).performClick();
        NewUi.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }

    /**
     * Looks up the bound row at an adapter position and reads one TextView in it; it throws a
     * NullPointerException if the list has not been laid out, so callers measure and lay out
     * first.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
