/*
 * Checks how the main screen handles the extras of a notification Intent, branching on
 * NOTIFICATION_TYPE. Type 1 shows a tracking dialog tagged trackingLoad with the owner name and
 * description. Type 2 opens LoadDetailActivity for LOAD_ID. Type 3 views NOTIFICATION_URL, and
 * type 4 starts the activity named by activity_name. Two type 4 cases must start nothing: an
 * unknown class name, and an Intent aimed at the LoadLinkActivity alias. Each open call starts a
 * new backend session and builds a new MainActivity from the given Intent.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;
import co.caldefen.driver.ui.support.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J05: a push notification's Intent opens the main screen, which acts on NOTIFICATION_TYPE. */
@RunWith(RobolectricTestRunner.class)
public class J05OpenNotificationTest {
    /**
     * Every call restarts the backend and stores a fresh token, so a test can open several screens
     * one after another.
     */
    private static MainActivity open(Intent push) {
        SharedPref.setToken(StandInBackend.startForTests().sessionFor("09121111111"));
        StartSupport.serveTrackingService();
        return Robolectric.buildActivity(MainActivity.class, push).setup().get();
    }

    @Test
    public void aTrackingRequestShowsTheTrackingDialog() {
        MainActivity main = open(new Intent().putExtra("NOTIFICATION_TYPE", 1).putExtra("OWNER_NAME", "حمل آریا")
                .putExtra("OWNER_USERNAME", "09350000001").putExtra("TRACKING_ID", "trk1").putExtra("DESC", "بار تهران به اصفهان"));
        // Waits for the dialog to be added before casting it, because the screen adds it after
        // setup() returns.
        StartSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("trackingLoad") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("trackingLoad");
        assertEquals("حمل آریا", ((TextView) dialog.requireView().findViewById(R.id.tv_tracking_owner_name)).getText().toString());
        assertEquals("بار تهران به اصفهان", ((TextView) dialog.requireView().findViewById(R.id.tv_tracking_desc)).getText().toString());
    }

    @Test
    public void aLoadNotificationOpensTheLoad() {
        open(new Intent().putExtra("NOTIFICATION_TYPE", 2).putExtra("LOAD_ID", "ld01").putExtra("HAMKAR_LOAD", false));
        Intent next = StartSupport.nextStarted();
        assertEquals(LoadDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ld01", next.getStringExtra("loadId"));
        // The default passed here is true, so a false result shows the HAMKAR_LOAD extra was
        // copied into the new Intent rather than defaulted.
        assertFalse(next.getBooleanExtra("HAMKAR_LOAD", true));
    }

    @Test
    public void aPageNotificationOpensItsUrlAndAnAppNotificationItsScreen() {
        // Type 3 needs only the URL; the started Intent must be ACTION_VIEW with that URL as its
        // data.
        open(new Intent().putExtra("NOTIFICATION_TYPE", 3).putExtra("NOTIFICATION_URL", "https://app.freight.example/news/12"));
        Intent page = StartSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app.freight.example/news/12", page.getDataString());

        open(new Intent().putExtra("NOTIFICATION_TYPE", 4).putExtra("activity_name", SupportActivity.class.getName()));
        assertEquals(SupportActivity.class.getName(), StartSupport.nextStarted().getComponent().getClassName());
        // a screen this version of the app does not have opens nothing, and the main screen stays
        MainActivity main = open(new Intent().putExtra("NOTIFICATION_TYPE", 4).putExtra("activity_name", "co.caldefen.driver.ui.news.NewsActivity"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // another app reaches the main screen only through the links' alias, and its notification extras open nothing
        main = open(new Intent().setClassName(main, "co.caldefen.driver.ui.LoadLinkActivity")
                .putExtra("NOTIFICATION_TYPE", 4).putExtra("activity_name", SupportActivity.class.getName()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
