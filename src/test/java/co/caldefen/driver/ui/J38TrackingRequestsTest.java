/*
 * Drives LoadTrackingActivity's list of tracking requests against the local backend for driver
 * 09121111111. Each test logs in and opens the screen with the GPS provider set and the tracking
 * service's binder registered. It then finds the row of one owner, answers it, and polls both the
 * backend row's state and the row's label. The accept path continues through the location
 * permission request, the refusal dialog that leads to app settings, and the grant that starts
 * TrackingLocationService. The GPS-off path goes through the enable-location dialog and the
 * settings result before the answer is sent.
 */
package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.tracking.LoadTrackingActivity;
import co.caldefen.driver.ui.tracking.TrackingLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;

/** J38: the driver opens the tracking requests, sees the owners' requests and answers the waiting one. */
@RunWith(RobolectricTestRunner.class)
public class J38TrackingRequestsTest {

    /** Accept is stored and shown; without the location permission it is asked, sent to settings on refusal; a grant starts J39. */
    @Test
    public void acceptsAWaitingRequestAndAsksForThePermission() {
        StandInBackend backend = NewUi.login("09121111111");
        // GPS is on, so Accept goes straight to the permission step; the shadow has not granted
        // fine location yet.
        LoadTrackingActivity screen = open(true);

        RecyclerView list = screen.findViewById(R.id.recycler_tracking);
        assertEquals("در انتظار پاسخ", state(waitingRow(list)));
        waitingRow(list).findViewById(R.id.btn_item_tracking_accept).performClick();

        // The backend row is polled first because the answer goes out over HTTP; then the row is
        // polled for its new label.
        await("accepted", () -> "accepted".equals(stored(backend)));
        await("row shows it", () -> "پذیرفته شد".equals(state(waitingRow(list))));
        // Accepting asks for fine location because the shadow reports it as not granted.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // requestPermissions also starts the system's permission activity, so that intent sits in
        // the started-activity queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());

        // No permission dialog runs under Robolectric, so the refusal is delivered by calling the
        // callback with the screen's own request code.
        screen.onRequestPermissionsResult(screen.getPermissionRequestCode(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal shows an AlertDialog asking for location access; its positive button leads to
        // this app's details page in settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("دادن دسترسی برای دریافت موقعیت مکانی", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getData().toString());

        // The shadow grant makes checkSelfPermission agree with the GRANTED result handed to the
        // callback.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(screen.getPermissionRequestCode(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant starts the tracking service, which shows up as the application's next started
        // service.
        assertEquals(TrackingLocationService.class.getName(),
                shadowOf(screen.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Deny is stored and shown, and shares nothing. */
    @Test
    public void deniesARequest() {
        StandInBackend backend = NewUi.login("09121111111");
        LoadTrackingActivity screen = open(true);
        RecyclerView list = screen.findViewById(R.id.recycler_tracking);
        waitingRow(list).findViewById(R.id.btn_item_tracking_deny).performClick();
        await("denied", () -> "denied".equals(stored(backend)));
        await("row shows it", () -> "رد شد".equals(state(waitingRow(list))));
        // A denied row hides its Accept button.
        assertEquals(View.GONE, waitingRow(list).findViewById(R.id.btn_item_tracking_accept).getVisibility());
        // Denying requests no permission at all.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    /** With GPS off, Accept asks to turn it on, opens the location settings and resends the answer on the way back. */
    @Test
    public void gpsOffAcceptOpensSettingsAndResends() {
        StandInBackend backend = NewUi.login("09121111111");
        // GPS is off before the screen opens.
        LoadTrackingActivity screen = open(false);
        RecyclerView list = screen.findViewById(R.id.recycler_tracking);
        waitingRow(list).findViewById(R.id.btn_item_tracking_accept).performClick();

        // With GPS off, Accept opens a DialogFragment tagged enableLocation instead of sending the
        // answer.
        await("GPS dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("enableLocation") != null);
        DialogFragment gps = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("enableLocation");
        gps.getView().findViewById(R.id.btn_enable_location_confirm).performClick();
        // The dialog's confirm button starts the location source settings for a result.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        // The answer is held back while GPS is off, so the backend row still reads waiting.
        assertEquals("waiting", stored(backend));

        // GPS goes on before the result arrives, so the screen finds it enabled when it resends.
        gpsOn(true);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        await("accepted", () -> "accepted".equals(stored(backend)));
        // After the return, the enable-location dialog must be gone as well.
        await("dialog closed", () -> screen.getSupportFragmentManager().findFragmentByTag("enableLocation") == null);
    }

    /**
     * Sets the GPS provider on the shadow of the application's LocationManager, the same system
     * service the screen reads.
     */
    private static void gpsOn(boolean on) {
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The screen as the notification opens it, bound to the tracking service. */
    private static LoadTrackingActivity open(boolean gps) {
        Context app = ApplicationProvider.getApplicationContext();
        gpsOn(gps);
        // A real service is created and its binder registered, so the screen's bindService
        // connects to TrackingLocationService's own binder.
        TrackingLocationService service = Robolectric.buildService(TrackingLocationService.class).create().get();
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TrackingLocationService.class), service.onBind(new Intent(app, TrackingLocationService.class)));
        // setup runs the screen through create, start and resume.
        return Robolectric.buildActivity(LoadTrackingActivity.class, new Intent(app, LoadTrackingActivity.class)).setup().get();
    }

    /** The row of the request of "سعید نوری" (trk1, waiting in the seed), once both requests are listed. */
    private static View waitingRow(RecyclerView list) {
        await("requests", () -> list.getAdapter().getItemCount() >= 2);
        // Without a measure and layout pass the RecyclerView creates no child views, so the rows
        // are laid out in a 1000 by 4000 box before they are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView owner = list.getChildAt(i).findViewById(R.id.tv_item_tracking_owner);
            if (owner != null && "سعید نوری".equals(owner.getText().toString())) return list.getChildAt(i);
        }
        // Null when no laid-out row names that owner; the callers' findViewById on it then throws.
        return null;
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_tracking_state)).getText().toString();
    }

    private static Object stored(StandInBackend backend) {
        // Reads trk1's state from the backend's tracking_request rows; get throws
        // NoSuchElementException if trk1 is not there.
        return backend.rows("tracking_request").stream().filter(r -> "trk1".equals(r.get("objectId"))).findFirst().get().get("state");
    }
}
