/*
 * Tests FeedbackDialogFragment shown over DialogHostActivity with a logged-in driver. A typed
 * message is trimmed, stored as a feedback row with the driver's id and confirmed by a toast, and
 * the dialog closes. A blank message gets a toast and no row. A send that fails after the dialog
 * is dismissed must not throw. show() logs in, shows the dialog and runs pending transactions so
 * getDialog() is ready straight away.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.FeedbackDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J73: the feedback dialog sends the typed message and closes; an empty message is refused. */
@RunWith(RobolectricTestRunner.class)
public class J73FeedbackTest extends OldMiscTest {

    private FeedbackDialogFragment show() throws Exception {
        login("09121111111");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        FeedbackDialogFragment dialog = FeedbackDialogFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), "feedback");
        // Without running the pending show transaction the dialog would not exist yet and
        // getDialog() would return null.
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    @Test
    public void feedbackIsSentAndDialogCloses() throws Exception {
        FeedbackDialogFragment dialog = show();
        Dialog window = dialog.getDialog();
        ((EditText) window.findViewById(R.id.feedback_edit)).setText("  برنامه خوبی است  ");
        window.findViewById(R.id.submit_btn).performClick();
        // Waits for both the stored row and the dismissal, since the row comes from the backend
        // call and the dismissal follows its callback on the main looper.
        idleUntil(() -> !rows("feedback").isEmpty() && dialog.getDialog() == null);

        // The message, typed with spaces around it, is stored trimmed.
        assertEquals("برنامه خوبی است", rows("feedback").get(0).get("message"));
        assertEquals("drv1", rows("feedback").get(0).get("user_id"));
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        FeedbackDialogFragment dialog = show();
        ((EditText) dialog.getDialog().findViewById(R.id.feedback_edit)).setText("   ");
        dialog.getDialog().findViewById(R.id.submit_btn).performClick();
        // A blank message is refused at the click itself, so the toast can be checked with no
        // idling.
        assertEquals("لطفا پیام خود را بنویسید", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("feedback").isEmpty());
    }

    @Test
    public void failureAfterTheDialogIsClosedIsQuiet() throws Exception {
        FeedbackDialogFragment dialog = show();
        ((EditText) dialog.getDialog().findViewById(R.id.feedback_edit)).setText("سلام");
        backend.reset();                                              // the call fails (209)...
        dialog.getDialog().findViewById(R.id.submit_btn).performClick();
        // The manager is read before dismiss, while the fragment still has a parent manager.
        androidx.fragment.app.FragmentManager host = dialog.getParentFragmentManager();
        dialog.dismiss();                                             // ...after the dialog is closed
        host.executePendingTransactions();
        // There is no assertion: the test fails only if the late failure callback throws while the
        // main looper runs for two seconds.
        long end = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
