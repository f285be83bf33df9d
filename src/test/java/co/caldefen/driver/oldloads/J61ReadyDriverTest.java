/*
 * Runs the ready-driver screen end to end under Robolectric. A driver is logged in, fine location
 * is granted and a GPS fix is simulated before the screen starts. The test submits an empty form
 * and expects both error views. It then picks a province and a city through tagged picker dialogs,
 * accepts the date dialog and submits. The success text must appear, and the backend must hold
 * exactly one ready_driver row with the city, a loading date and the fix's latitude. Destroying
 * the screen must leave no GPS request registered.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.OldScreens;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.ReadyDriverActivity;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.backend.StandInBackend;

/** J61: the driver announces being ready to carry from a province and city on a chosen day, with the GPS position. */
@RunWith(RobolectricTestRunner.class)
public class J61ReadyDriverTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void announcesReadinessWithPlaceDateAndPosition() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        Application app = ApplicationProvider.getApplicationContext();
        // Permission, an enabled GPS provider and the simulated fix at 35.7, 51.4 are all set up
        // before the activity is created. The fix's latitude is what the stored row is checked
        // against.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        shadowOf(lm).simulateLocation(fix);

        ActivityController<ReadyDriverActivity> screen = Robolectric.buildActivity(ReadyDriverActivity.class,
                new Intent(app, ReadyDriverActivity.class)).setup();
        ReadyDriverActivity activity = screen.get();

        // Submitting before a place and a date are chosen must show both error views at once.
        activity.findViewById(R.id.btn_submit).performClick();       // nothing chosen yet
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error_location).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error_date).getVisibility());

        // Province and city are separate dialogs with their own tags, so each row is tapped once,
        // unlike the fuel screen's two-step picker.
        pick(activity, R.id.btn_ostan, "ostan_picker_dialog", "تهران");
        pick(activity, R.id.btn_city, "city_picker_dialog", "ورامین");
        activity.findViewById(R.id.btn_choice_date).performClick();
        AlertDialog dateDialog = ShadowAlertDialog.getLatestAlertDialog();
        dateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();  // the picker opens on today
        // Idling lets the chosen date reach the button text. The picker was accepted unchanged, so
        // the expected text is today's Persian long date.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new PersianCalendar().getPersianLongDate(),
                ((TextView) activity.findViewById(R.id.btn_choice_date)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        TextView result = activity.findViewById(R.id.tv_success);
        // The submit answers asynchronously. The success view starts empty, so the test waits for
        // any text before checking its exact value.
        waitUntil(() -> result.getText().length() > 0);
        assertEquals("درخواست شما با موفقیت ثبت شده", result.getText().toString());
        List<Map<String, Object>> rows = backend.rows("ready_driver");
        assertEquals(1, rows.size());
        assertEquals("ورامین", rows.get(0).get("city"));
        assertNotNull(rows.get(0).get("loading_date"));
        // The location is stored as a map with a latitude key. The 1e-9 tolerance absorbs double
        // rounding of the simulated value.
        assertEquals(35.7, ((Number) ((Map<?, ?>) rows.get(0).get("location")).get("latitude")).doubleValue(), 1e-9);
        screen.pause().stop().destroy();  // closing the screen stops its GPS updates
        // After destroy the shadow LocationManager must list no GPS requests, so a listener left
        // registered would fail here.
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Clicks the picker's button, waits for its DialogFragment under the given tag, then taps the
     * named row once in its list.
     */
    private static void pick(ReadyDriverActivity activity, int button, String tag, String row) {
        activity.findViewById(button).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        OldScreens.tapRow(picker.requireView().findViewById(R.id.mantaghe_list), row);
    }
}
