/*
 * Starts the app the way the system does and checks where the launcher chain sends each kind of
 * session. startWith resets the backend and can store a seeded driver's token. It then resolves
 * the manifest's launcher and builds it, and returns the class it started, checking the splash
 * finished. A full profile reaches MainActivity with a stored config. No session, or an expired
 * one, reaches LoginActivity and clears the token. An incomplete profile reaches registration. The
 * last test uses LauncherActivityNew, expecting an offline dialog whose retry destroys it.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;

import co.caldefen.driver.activity.LoginActivity;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.launcher.LauncherActivityNew;
import co.caldefen.driver.ui.launcher.LauncherActivityNewChain;
import co.caldefen.driver.ui.register.UserRegistrationActivity;

import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J01: the launcher fetches configs, the user and the update check, then opens the screen the session calls for. */
@RunWith(RobolectricTestRunner.class)
public class J01StartAppTest {
    private static String startWith(String phone) {
        StandInBackend backend = StandInBackend.startForTests();
        // With phone null the stored token is left alone, which lets the stale-session test store
        // its own token beforehand.
        if (phone != null) SharedPref.setToken(backend.sessionFor(phone));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        // The launcher is found through the manifest's MAIN/LAUNCHER filter, so this also checks
        // which activity the manifest declares as the entry point.
        String launcher = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(LauncherActivityNewChain.class.getName(), launcher);
        Activity splash = Robolectric.buildActivity(LauncherActivityNewChain.class, main).setup().get();
        String next = StartSupport.nextStarted().getComponent().getClassName();
        // The splash must finish itself, not stay on the back stack under the next screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void aDriverWithAFullProfileReachesTheMainScreen() {
        assertEquals(MainActivity.class.getName(), startWith("09121111111"));
        // A stored config shows the config fetch completed before the main screen opened.
        assertTrue(SharedPref.getConfig() != null);
    }

    @Test
    public void withoutASessionTheLoginOpens() {
        assertEquals(LoginActivity.class.getName(), startWith(null));
    }

    @Test
    public void aStaleSessionEndsAndTheLoginOpens() {
        SharedPref.setToken("r:expired"); // a session the server no longer knows: get_configs_for_driver answers 209
        assertEquals(LoginActivity.class.getName(), startWith(null));
        // The launcher clears the stale token to an empty string before opening login.
        assertEquals("", SharedPref.getToken());
    }

    @Test
    public void anIncompleteProfileOpensTheRegistration() {
        // This phone's seeded driver has an incomplete profile.
        assertEquals(UserRegistrationActivity.class.getName(), startWith("09123333333"));
    }

    @Test
    public void theAlternativeLauncherOffersARetryWhenItCannotReachThePlaces() {
        LauncherActivityNew splash = Robolectric.buildActivity(LauncherActivityNew.class).setup().get();
        NetWorkOffLineDialogFragment[] dialog = new NetWorkOffLineDialogFragment[1];
        // Polls until the offline dialog is added and its view created; the one-element array
        // carries the fragment out of the lambda.
        StartSupport.waitUntil(() -> (dialog[0] = offline(splash)) != null && dialog[0].getView() != null);
        assertEquals("ارتباط برقرار نشد", ((TextView) dialog[0].requireView().findViewById(R.id.tv_network_offline_title)).getText().toString());

        dialog[0].requireView().findViewById(R.id.btn_network_offline_retry).performClick();
        // The test only requires that retry ends in the splash being destroyed.
        StartSupport.waitUntil(splash::isDestroyed);
    }

    /**
     * Returns the first NetWorkOffLineDialogFragment among the activity's fragments, or null while
     * none has been added.
     */
    private static NetWorkOffLineDialogFragment offline(LauncherActivityNew splash) {
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof NetWorkOffLineDialogFragment) return (NetWorkOffLineDialogFragment) f;
        }
        return null;
    }
}
