/*
 * Tests the points screen. After login it shows the driver's 320 points, and the invite button
 * opens a dialog whose positive button shares text ending with a link that carries the driver's
 * id. With the backend's session dropped, the same screen sends the driver to login with the
 * login-again toast.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.IncreaseEtebarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J68: the points screen shows the driver's points and shares an invite link naming the driver; an expired session goes to login. */
@RunWith(RobolectricTestRunner.class)
public class J68InviteTest extends OldMiscTest {

    private IncreaseEtebarActivity open() {
        return Robolectric.buildActivity(IncreaseEtebarActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), IncreaseEtebarActivity.class)).setup().get();
    }

    @Test
    public void showsPointsAndSharesTheInviteLink() throws Exception {
        login("09121111111");
        IncreaseEtebarActivity activity = open();
        TextView points = activity.findViewById(R.id.etebar_tv);
        // The points arrive from the server after setup, so the wait holds until they are shown.
        idleUntil(() -> "320".equals(points.getText().toString()));

        activity.findViewById(R.id.invite_others_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive click queued before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share is wrapped in a chooser, and the real share intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the text is checked: the link carries the inviting driver's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://links.example/invite?r=drv1"));
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        login("09121111111");
        backend.reset(); // the server forgets the session
        IncreaseEtebarActivity activity = open();
        // peekNextStartedActivity leaves the intent in place so that the next line can take and
        // check it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("co.caldefen.driver.activity.AuthActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The toast is compared with the app's own login_again string rather than a literal.
        assertEquals(activity.getString(R.string.login_again), ShadowToast.getTextOfLatestToast());
    }
}
