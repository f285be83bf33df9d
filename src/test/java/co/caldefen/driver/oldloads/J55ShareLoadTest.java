/*
 * Checks the share flow of LoadDetailsActivity through one helper. share() logs in, opens a load
 * by id, waits for its data and drains any activity the screen started by itself. It then taps
 * share twice: the first dialog is cancelled to prove nothing is sent, and the second is confirmed
 * to capture the chooser Intent. The two tests compare the start of the shared text, once for a
 * load with a description and once for a load whose desc was blanked in the backend rows before
 * the screen opened.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadDetailsActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;

/** J55: the share button of a load's details offers a link to it and sends the load's text with that link. */
@RunWith(RobolectricTestRunner.class)
public class J55ShareLoadTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void sharesTheLoadWithItsLink() {
        String text = share(OldLoadsTestSupport.backend(), "ld02");
        // Passing the text as the message shows the whole shared text on failure. The blocks
        // (route, vehicle, goods) are separated by blank lines.
        assertTrue(text, text.startsWith("یه بار پیدا کردم از تهران به اصفهان\n\nتریلی میخوان\n\nکاشی و سرامیک\n\n"));
        // The link carries the referring driver and the load id, and a blank line follows it.
        assertTrue(text, text.contains("https://links.example/share?r=drv1&lid=ld02\n\n"));
    }

    @Test
    public void aLoadWithoutDescriptionIsSharedWithoutIt() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        // Blanks ld04's desc in the backend rows before the screen loads it; the case checked is
        // an empty string, not a missing key.
        for (Map<String, Object> load : backend.rows("new_load")) if (load.get("objectId").equals("ld04")) load.put("desc", "");
        String text = share(backend, "ld04");
        // With an empty description, the vehicle block runs straight into the closing sentence
        // with no empty paragraph between them.
        assertTrue(text, text.startsWith("یه بار پیدا کردم از تهران به تبریز\n\nتریلی میخوان\n\nاگه این بار"));
    }

    /** Opens the load as LoadDetailsActivity.start does, cancels the share dialog once, then sends; the text shared. */
    private static String share(StandInBackend backend, String loadId) {
        login(backend, "09121111111");
        LoadDetailsActivity activity = Robolectric.buildActivity(LoadDetailsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoadDetailsActivity.class)
                        .putExtra("load_object_id", loadId)).setup().get();
        // Waiting for the listener keeps the tap below from landing on a button that does nothing
        // yet.
        waitUntil(() -> activity.findViewById(R.id.share_load_btn).hasOnClickListeners()); // the load arrived
        while (shadowOf(activity).getNextStartedActivity() != null) ;               // its location permission prompt

        activity.findViewById(R.id.share_load_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String link = "https://links.example/share?r=drv1&lid=" + loadId;
        // The dialog already shows the load's link before anything is sent.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(link));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();        // cancel: nothing is sent
        // Idling the main looper runs posted work, so any dismissal or activity start has happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // null means the cancel path started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.share_load_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The send Intent arrives wrapped in a chooser; the inner Intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Returns the plain text so each test can check its own load.
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
