/*
 * Checks the update prompt of LauncherActivityNewChain by editing the backend's seeded "update"
 * row before launch. startWithServerVersion sets the version code and force flag, logs a driver in
 * and waits for the "appUpdateDialog" fragment. With an optional update, later goes on to
 * MainActivity. With a forced one, the later button is gone, confirm opens the download and the
 * dialog stays. With the seeded version unchanged, no dialog is added and the launcher goes
 * straight on.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.launcher.LauncherActivityNewChain;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J02: when check_for_update names a higher vcode than the app's 118, the launcher shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class J02UpdateAppTest {
    private static LauncherActivityNewChain startWithServerVersion(int vcode, boolean force) {
        StandInBackend backend = StandInBackend.startForTests();
        // The edit holds the backend's lock, so it cannot interleave with other code that
        // synchronizes on the same object.
        synchronized (backend) {
            // Changes the first "update" row in place, so the launcher's update check reads these
            // values.
            Map<String, Object> update = backend.state().get("update").get(0);
            update.put("vcode", vcode);
            update.put("is_force", force);
        }
        SharedPref.setToken(backend.sessionFor("09121111111"));
        LauncherActivityNewChain splash = Robolectric.buildActivity(LauncherActivityNewChain.class, new Intent()).setup().get();
        // The update check answers asynchronously, so the dialog appears only some time after
        // setup.
        StartSupport.waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("appUpdateDialog") != null);
        return splash;
    }

    @Test
    public void aNewerVersionShowsTheDialogAndLaterGoesOn() {
        LauncherActivityNewChain splash = startWithServerVersion(119, false);
        View dialog = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("appUpdateDialog")).requireView();
        assertEquals("نسخه جدید", ((TextView) dialog.findViewById(R.id.tv_app_update_title)).getText().toString());
        assertEquals("نسخه جدید: 11.8.0", ((TextView) dialog.findViewById(R.id.tv_app_update_version)).getText().toString());
        dialog.findViewById(R.id.btn_app_update_later).performClick();
        // Pressing later lets the launcher chain continue to MainActivity.
        assertEquals(MainActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateHasNoLaterAndOpensTheDownload() {
        LauncherActivityNewChain splash = startWithServerVersion(120, true);
        View dialog = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("appUpdateDialog")).requireView();
        // A forced update hides later with GONE, so the button also takes no space.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_app_update_later).getVisibility());
        dialog.findViewById(R.id.btn_app_update_confirm).performClick();
        // Confirm starts an ACTION_VIEW intent whose data is the download address.
        Intent download = StartSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app.freight.example/download/driver.apk", download.getDataString());
        // The dialog is still there after confirm, so opening the download does not get past a
        // forced update.
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("appUpdateDialog"));
    }

    @Test
    public void theSameVersionGoesStraightOn() {
        // The seeded update row is left as it is, so the server's version does not exceed the
        // app's and no dialog should appear.
        StandInBackend backend = StandInBackend.startForTests();
        SharedPref.setToken(backend.sessionFor("09121111111"));
        LauncherActivityNewChain splash = Robolectric.buildActivity(LauncherActivityNewChain.class, new Intent()).setup().get();
        assertEquals(MainActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
        // Checked after the next activity has started, so the dialog was never added along the
        // way.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("appUpdateDialog"));
    }
}
