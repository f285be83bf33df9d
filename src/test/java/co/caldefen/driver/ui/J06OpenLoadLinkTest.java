/*
 * Checks the link handling of a main screen that is already running. Links arrive through
 * newIntent, the path a running activity receives new Intents on. Started activities are cleared
 * first, so only what the links start is checked. A link whose query has no load parameter must
 * start nothing. A link with load=ld02 must open LoadDetailActivity with that id as loadId.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInBackend;

/** J06: a shared load link reaching the running main screen opens that load; a link without a load does nothing. */
@RunWith(RobolectricTestRunner.class)
public class J06OpenLoadLinkTest {
    @Test
    public void aLoadLinkOpensTheLoad() {
        SharedPref.setToken(StandInBackend.startForTests().sessionFor("09121111111"));
        StartSupport.serveTrackingService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Application app = ApplicationProvider.getApplicationContext();
        // Drops whatever setup() started, so the next assertNull reflects only the first link.
        shadowOf(app).clearNextStartedActivities();
        // The query carries r but no load, which must not open any screen.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.freight.example/share?r=u1")));
        assertNull(shadowOf(app).getNextStartedActivity());
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.freight.example/share?load=ld02")));
        Intent next = StartSupport.nextStarted();
        assertEquals(LoadDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ld02", next.getStringExtra("loadId"));
    }
}
