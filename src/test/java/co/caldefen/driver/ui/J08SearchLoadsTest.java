package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import co.caldefen.driver.R;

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
}
