/*
 * Hosts ProfileFragment in a bare AppCompatActivity with the app theme and checks what it shows
 * for a signed-in driver. The first test waits for the name, then checks the score, the version, a
 * percent that starts with "% " and the hidden unverified layout. The second adds the fragment
 * while no network is active. It expects the offline dialog in the fragment's child manager and an
 * empty percent; after the network is restored, the retry fills the percent in.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.profile.ProfileFragment;

import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J24: the profile tab shows my name, points, profile completion and verification state. */
@RunWith(RobolectricTestRunner.class)
public class J24ProfileTest {
    @Test
    public void showsNamePointsCompletionAndStatus() {
        StandInBackend backend = NewUi.backend();
        NewUi.login(backend, "09121111111");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so its views inflate with the app's
        // styles.
        host.setTheme(R.style.AppTheme);
        ProfileFragment fragment = new ProfileFragment();
        // commitNow adds the fragment at once, so requireView below has a view to return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        NewUi.waitUntil(() -> "علی رضایی".contentEquals(text(root, R.id.tv_profile_name)));

        assertEquals("320 امتیاز", text(root, R.id.tv_profile_score));
        assertEquals("نسخه: 11.7.0", text(root, R.id.tv_profile_version));
        // Only the prefix is checked, as the number depends on which profile fields this driver
        // has filled.
        assertTrue(text(root, R.id.tv_profile_percent).startsWith("% "));
        // Gone means this driver is already verified.
        assertEquals(View.GONE, root.findViewById(R.id.lyt_profile_unverified).getVisibility());
    }

    @Test
    public void offlineAsksToReconnectAndRetryShowsTheProfile() {
        NewUi.login("09121111111");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ConnectivityManager net = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        ProfileFragment fragment = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        NetWorkOffLineDialogFragment[] dialog = new NetWorkOffLineDialogFragment[1];
        // The profile fragment adds the offline dialog to its child fragment manager, under the
        // empty tag.
        NewUi.waitUntil(() -> (dialog[0] = (NetWorkOffLineDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("")) != null
                && dialog[0].getView() != null);
        assertEquals("اتصال اینترنت برقرار نیست", text(dialog[0].requireView(), R.id.tv_network_offline_title));
        // The percent stays empty because nothing was fetched while offline.
        assertEquals("", text(fragment.requireView(), R.id.tv_profile_percent));

        shadowOf(net).setActiveNetworkInfo(online);
        dialog[0].requireView().findViewById(R.id.btn_network_offline_retry).performClick();
        NewUi.waitUntil(() -> text(fragment.requireView(), R.id.tv_profile_percent).startsWith("% "));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
