/*
 * Tests the debug GPS screen LocationActivity with the Target30LocationManager shadow. Its start
 * button registers a listener that writes gps_enabled on the logged-in user as GNSS starts and
 * stops, and posts or cancels notification 100. turnGps flips the provider and fires the matching
 * GNSS status event. After the stop button, toggling GPS changes neither the notification nor the
 * local user. A refused permission shows a toast.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LocationActivity;

import com.parse.ParseUser;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** J42: the debug GPS screen's listener posts the turn-GPS-on notification and keeps _User.gps_enabled, until stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Target30LocationManager.class)
public class J42GpsStatusTest extends OldMiscTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private LocationActivity open() {
        return Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
    }

    private void turnGps(boolean on) {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (on) gps.simulateGnssStatusStarted(); else gps.simulateGnssStatusStopped();
    }

    @Test
    public void theListenerFollowsGpsUntilStopped() throws Exception {
        login("09121111111");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Map<String, Object> me = backend.user("09121111111");
        LocationActivity activity = open();
        activity.findViewById(R.id.start_gps_btn).performClick();
        activity.findViewById(R.id.start_gps_btn).performClick();  // a second start leaves one listener for stop to remove

        turnGps(true);
        // Each change reaches the backend in the background, so the test waits for the user map to
        // show it before the next toggle.
        idleUntil(() -> { synchronized (backend) { return Boolean.TRUE.equals(me.get("gps_enabled")); } });
        turnGps(false);
        idleUntil(() -> { synchronized (backend) { return Boolean.FALSE.equals(me.get("gps_enabled")); } });
        // Turning GPS off posts notification 100 asking the user to turn it on, and turning GPS
        // back on must cancel it.
        Notification shown = shadowOf(notifications).getNotification(100);
        assertEquals("لطفا جی پی اس خود را روشن کنید", shadowOf(shown).getContentText());
        turnGps(true);
        idleUntil(() -> { synchronized (backend) { return Boolean.TRUE.equals(me.get("gps_enabled")); } });
        assertNull(shadowOf(notifications).getNotification(100));

        // After stop, a GPS-off event must reach no listener. No notification appears, and the
        // current Parse user still holds the last value, true.
        activity.findViewById(R.id.stop_gps_btn).performClick();
        turnGps(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(100));
        assertTrue(ParseUser.getCurrentUser().getBoolean("gps_enabled"));
    }

    @Test
    public void refusingThePermissionSaysSo() {
        LocationActivity activity = open();
        // Permission was never granted, and answering the request with a refusal must show the
        // screen's toast.
        answerLocationPermission(activity, false);
        assertEquals("Sorry, no demo without permission...", ShadowToast.getTextOfLatestToast());
    }
}
