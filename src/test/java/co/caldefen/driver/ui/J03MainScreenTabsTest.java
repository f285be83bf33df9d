/*
 * Opens the main screen with a session and drives its bottom navigation, checking which fragment
 * holds the main container after each step. Each tab change is followed by polling, because the
 * swap is not visible at once. The test also checks that the location-permission dialog is present
 * on first open. Going back from the profile tab must return to the loads fragment rather than
 * close the screen.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.loadfilter.FilterLoadFragment;
import co.caldefen.driver.ui.profile.ProfileFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import co.caldefen.driver.ui.myloadboard.MyLoadBoardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J03: the main screen opens on the loads tab; the bottom navigation swaps in my load board and the profile. */
@RunWith(RobolectricTestRunner.class)
public class J03MainScreenTabsTest {
    @Test
    public void theTabsShowTheirFragments() {
        // The session token is stored before the activity is built, so the screen starts with a
        // logged-in driver.
        SharedPref.setToken(StandInBackend.startForTests().sessionFor("09121111111"));
        StartSupport.serveTrackingService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls instead of asserting once, because the first fragment may still be pending when
        // setup() returns.
        StartSupport.waitUntil(() -> shown(main) instanceof FilterLoadFragment);
        // no location permission yet: the permission dialog asks first (the check the screen makes)
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("getPermissionDialog"));
        BottomNavigationView tabs = main.findViewById(R.id.BottomNavigationView);
        tabs.setSelectedItemId(R.id.navigation_my_loads);
        StartSupport.waitUntil(() -> shown(main) instanceof MyLoadBoardFragment);
        tabs.setSelectedItemId(R.id.navigation_profile);
        StartSupport.waitUntil(() -> shown(main) instanceof ProfileFragment);
        // Being in the container is not enough: the profile fragment must also have reached the
        // resumed state.
        assertTrue(shown(main).isResumed());
        // Back from a second tab is expected to land on the loads tab again, with the activity
        // still running.
        main.onBackPressed();
        StartSupport.waitUntil(() -> shown(main) instanceof FilterLoadFragment);
    }

    /**
     * Returns null while the container is empty, so the instanceof checks in waitUntil stay false
     * and keep polling.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }
}
