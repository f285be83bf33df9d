/*
 * Tests LocationPermissionActivity with the Target30LocationManager shadow. The screen explains
 * why the location is needed and asks for fine location on its OK button. Once permission is
 * granted with GPS on, it finishes and sends fixes to the logged-in user's record. Granting must
 * set gps_enabled and allowed_location_access, and store each fix 5 s apart as last_location. With
 * GPS off, OK opens GPSActivity. A refusal while the rationale is still allowed only toasts; a
 * refusal without it shows the GIF guide, records dont_ask_again_location, and makes the next OK
 * open the app's settings.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.GPSActivity;
import co.caldefen.driver.activity.LocationPermissionActivity;
import co.caldefen.driver.helpers.Utils;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J41: a driver lets a load owner see him: every 5 s fix lands on _User.last_location; refusing for good shows the settings guide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Target30LocationManager.class)
public class J41LetOwnerSeeLocationTest extends OldMiscTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private LocationPermissionActivity open() {
        return Robolectric.buildActivity(LocationPermissionActivity.class, new Intent(app, LocationPermissionActivity.class)).setup().get();
    }

    /**
     * Stamps the fix with both the current wall-clock time and the elapsed-realtime clock, then
     * hands it to the shadow LocationManager for its registered listeners.
     */
    private void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }

    /**
     * Reads last_location under the backend's lock, as the other reads of the user map do. It
     * returns 0 while the field is unset, so the waits keep polling instead of throwing.
     */
    private double storedLatitude(Map<String, Object> me) {
        synchronized (backend) {
            Object at = me.get("last_location");
            return at == null ? 0 : ((Number) ((Map<?, ?>) at).get("latitude")).doubleValue();
        }
    }

    @Test
    public void grantingSendsEveryFixToTheUser() throws Exception {
        login("09121111111");
        // The owner's name is read from the data preferences. When it is present, the message
        // names the owner; when absent, the generic text in the refusal test is shown.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("tracker_name", "سعید نوری").commit();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The waits poll this map directly, so the backend's later writes to the user are expected
        // to show up in it.
        Map<String, Object> me = backend.user("09121111111");
        LocationPermissionActivity activity = open();
        assertEquals("صاحب بار سعید نوری  جهت سپردن بار خود و ردیابی آن به موقعیت شما نیاز دارد",
                ((TextView) activity.findViewById(R.id.tracker_name_tv)).getText().toString());

        // OK asks for the permission, and answerLocationPermission answers the request as granted;
        // the screen then finishes.
        activity.findViewById(R.id.ok_btn).performClick();
        answerLocationPermission(activity, true);
        assertTrue(activity.isFinishing());
        idleUntil(() -> { synchronized (backend) { return Boolean.TRUE.equals(me.get("gps_enabled")) && Boolean.TRUE.equals(me.get("allowed_location_access")); } });

        fix(35.70, 51.40);
        // The == compares the exact double passed to fix, so any change in the stored value would
        // end in a timeout rather than a mismatch.
        idleUntil(() -> storedLatitude(me) == 35.70);
        // The clock moves 5 s between fixes, so the second fix at 35.80 must replace the first
        // one's 35.70.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fix(35.80, 51.50);
        idleUntil(() -> storedLatitude(me) == 35.80);
        // The request count is taken before startHighAccuracyTracking runs again. An equal count
        // afterwards shows that a repeated call registers no extra GPS request.
        int requests = shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size();
        Utils.startHighAccuracyTracking(app);  // as the screen does again when the user comes back to it
        assertEquals(requests, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void gpsOffAsksToTurnItOn() throws Exception {
        login("09121111111");
        // With permission already granted and GPS off, OK skips the permission request and starts
        // GPSActivity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationPermissionActivity activity = open();
        activity.findViewById(R.id.ok_btn).performClick();
        assertEquals(GPSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingForGoodShowsTheSettingsGuide() throws Exception {
        login("09121111111");
        Map<String, Object> me = backend.user("09121111111");
        LocationPermissionActivity activity = open();
        assertEquals("جهت اعلام بار به موقعیت شما نیاز داریم", ((TextView) activity.findViewById(R.id.tracker_name_tv)).getText().toString());
        ImageView gif = activity.findViewById(R.id.gif_help_gps_permission);

        // With the rationale flag true, a refusal counts as a plain no: a toast asks the user to
        // allow it, and the GIF stays hidden.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.findViewById(R.id.ok_btn).performClick();
        answerLocationPermission(activity, false);
        assertEquals("لطفا دکمه مجاز است را بزنید", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, gif.getVisibility());

        // With the flag false, the refusal is taken as permanent. The GIF guide is shown with a
        // drawable, the static help image is hidden, and the backend receives
        // dont_ask_again_location.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        activity.findViewById(R.id.ok_btn).performClick();
        answerLocationPermission(activity, false);
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertNotNull(gif.getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.img_help_to_get_permission).getVisibility());
        idleUntil(() -> { synchronized (backend) { return Boolean.TRUE.equals(me.get("dont_ask_again_location")); } });

        // From then on, OK no longer asks for the permission. It opens this app's details page in
        // system settings, addressed by package name.
        activity.findViewById(R.id.ok_btn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:co.caldefen.driver", settings.getDataString());
    }
}
