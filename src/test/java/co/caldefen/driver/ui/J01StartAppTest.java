package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.activity.LoginActivity;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.launcher.LauncherActivityNewChain;
import co.caldefen.driver.ui.register.UserRegistrationActivity;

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
        if (phone != null) SharedPref.setToken(backend.sessionFor(phone));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        String launcher = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(LauncherActivityNewChain.class.getName(), launcher);
        Activity splash = Robolectric.buildActivity(LauncherActivityNewChain.class, main).setup().get();
        String next = StartSupport.nextStarted().getComponent().getClassName();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void aDriverWithAFullProfileReachesTheMainScreen() {
        assertEquals(MainActivity.class.getName(), startWith("09121111111"));
        assertTrue(SharedPref.getConfig() != null);
    }

    @Test
    public void withoutASessionTheLoginOpens() {
        assertEquals(LoginActivity.class.getName(), startWith(null));
    }

    @Test
    public void anIncompleteProfileOpensTheRegistration() {
        assertEquals(UserRegistrationActivity.class.getName(), startWith("09123333333"));
    }
}
