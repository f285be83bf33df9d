/*
 * Checks LoadNotificationActivity as opened from the Intent that LoadNotificationActivity.start
 * builds; each test chooses the accept and reject actions. With request_load_notif and close_act,
 * accepting stores a load_notif_accept row for the logged-in driver and leads to MainActivity, and
 * rejecting finishes the screen. With nobody logged in, the same request fails with a retry toast
 * and the screen stays open. With open_url and go_to_main_activity, accepting views the load URL
 * and rejecting starts MainActivity. The message, labels and icon all come from start's arguments.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadNotificationActivity;
import co.caldefen.driver.ui.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J62: a load prompt from the server shows its message and answers by its two buttons' actions. */
@RunWith(RobolectricTestRunner.class)
public class J62LoadPromptTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard
    }

    @Test
    public void acceptingRequestsTheLoadAndRejectCloses() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadNotificationActivity activity = open("request_load_notif", "close_act");
        // The message, the app name and both button labels are taken as passed to start.
        assertEquals("بار تهران به مشهد برای تریلی کفی", ((TextView) activity.findViewById(R.id.load_desc_tv)).getText().toString());
        assertEquals("اپ همکار", ((TextView) activity.findViewById(R.id.application_name)).getText().toString());
        assertEquals("می‌خواهم", ((TextView) activity.findViewById(R.id.accept_btn)).getText().toString());
        assertEquals("نه", ((TextView) activity.findViewById(R.id.reject_btn)).getText().toString());
        // The default app icon is the placeholder shown while the remote icon loads. Comparing
        // constant states tells it apart from the icon fetched from the icon URL.
        android.graphics.drawable.Drawable.ConstantState placeholder = activity.getDrawable(android.R.drawable.sym_def_app_icon).getConstantState();
        ImageView icon = activity.findViewById(R.id.application_icon);
        waitUntil(() -> icon.getDrawable() != null && icon.getDrawable().getConstantState() != placeholder); // the app's icon

        activity.findViewById(R.id.accept_btn).performClick();
        // Accepting shows a ProgressDialog during the request. Once the latest dialog is anything
        // else, the request has answered and its message can be read.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("درخواست شما ثبت شد"));
        // There must be exactly one accept row, keyed by the notification id given to start and by
        // the logged-in driver's id.
        List<Map<String, Object>> rows = backend.rows("load_notif_accept");
        assertEquals(1, rows.size());
        assertEquals("nt01", rows.get(0).get("notif_object_id"));
        assertEquals("drv1", rows.get(0).get("user_id"));
        // The confirmation's positive button must start MainActivity once the looper has run the
        // click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With close_act the reject button finishes the screen instead of starting anything.
        activity.findViewById(R.id.reject_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptOpensTheUrlAndRejectGoesToMain() {
        LoadNotificationActivity activity = open("open_url", "go_to_main_activity");
        activity.findViewById(R.id.accept_btn).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewed URL is the load URL passed to start, unchanged.
        assertEquals("https://app.freight.example/loads/nt01", view.getDataString());
        // As in logOut, idling lets ButterKnife's click guard clear before the second button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.reject_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestAsksToTryAgain() {
        OldLoadsTestSupport.backend();                                  // nobody logged in: the backend refuses
        LoadNotificationActivity activity = open("request_load_notif", "close_act");
        activity.findViewById(R.id.accept_btn).performClick();
        waitUntil(() -> "خطا رخ داد لطفا دوباره سعی کنید.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed request only shows a toast; the screen stays open so the driver can accept
        // again.
        assertTrue(!activity.isFinishing());
    }

    /** The Intent the prompt's notification carries, built by LoadNotificationActivity.start, opened. */
    private static LoadNotificationActivity open(String acceptAction, String rejectAction) {
        Application app = ApplicationProvider.getApplicationContext();
        // start receives the application context and, in order: the message, notification id, load
        // URL, icon URL, app name, the two button labels, four colors and the two actions.
        LoadNotificationActivity.start(app, "بار تهران به مشهد برای تریلی کفی", "nt01",
                "https://app.freight.example/loads/nt01", "https://cdn.freight.example/icon.png", "اپ همکار",
                "می‌خواهم", "نه", "#FFFFFF", "#2E7D32", "#FFFFFF", "#C62828", acceptAction, rejectAction);
        // start only launches an activity, so the Intent is taken from Robolectric's record and
        // used to build the real activity, with its extras exactly as start wrote them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoadNotificationActivity.class, intent).setup().get();
    }
}
