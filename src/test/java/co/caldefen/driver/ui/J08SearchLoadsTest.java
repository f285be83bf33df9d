/*
 * Checks the search button on the loads tab. Online, it adds a fragment tagged LoadListFragment
 * whose arguments carry the driver's origin city and vehicle. Offline, the filter fragment shows
 * the offline dialog in its own child fragment manager instead, and no list is added. Once the
 * connection is restored, the dialog's retry button runs the search and the list appears.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: search from the loads tab with the driver's own city and vehicle opens the load list for them. */
@RunWith(RobolectricTestRunner.class)
public class J08SearchLoadsTest {
    @Test
    public void searchOpensTheListForTheDriversCityAndVehicle() {
        MainActivity main = NewUiSupport.mainAs("09121111111");
        main.findViewById(R.id.btn_filter_search).performClick();
        NewUiSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LoadListFragment") != null);
        Fragment list = main.getSupportFragmentManager().findFragmentByTag("LoadListFragment");
        assertEquals("تهران", list.requireArguments().getString("origin_city"));
        assertEquals("تریلی", list.requireArguments().getString("vehicle"));
    }

    @Test
    public void offlineSearchAsksToReconnectAndItsRetrySearches() {
        MainActivity main = NewUiSupport.mainAs("09121111111");
        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored before the retry.
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network info, the connectivity check made at search time sees the device
        // as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_filter_search).performClick();
        Fragment filter = main.getSupportFragmentManager().findFragmentByTag("FilterLoadFragment");
        // The dialog is shown in the filter fragment's child manager under the empty tag, not in
        // the activity's manager.
        NewUiSupport.waitUntil(() -> filter.getChildFragmentManager().findFragmentByTag("") instanceof NetWorkOffLineDialogFragment);
        // The offline path must not add the list in the background.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LoadListFragment"));

        shadowOf(net).setActiveNetworkInfo(online);
        NetWorkOffLineDialogFragment dialog = (NetWorkOffLineDialogFragment) filter.getChildFragmentManager().findFragmentByTag("");
        dialog.requireView().findViewById(R.id.btn_network_offline_retry).performClick();
        NewUiSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LoadListFragment") != null);
    }
}
