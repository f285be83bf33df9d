/*
 * Tests SupportFragmentDialog with another seeded driver. A phone number and message are stored as
 * a support_request row and confirmed by a toast, and the dialog closes. A blank phone number is
 * refused before any call. A failure that arrives after the dialog is dismissed must not throw.
 * type() fills both fields and presses submit in one step.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.SupportFragmentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J74: the support dialog sends message and phone number; a missing phone number is refused. */
@RunWith(RobolectricTestRunner.class)
public class J74SupportTest extends OldMiscTest {

    private SupportFragmentDialog show() throws Exception {
        login("09122222222");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        SupportFragmentDialog dialog = SupportFragmentDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "support");
        // Runs the show transaction now so getDialog() is ready when the test types.
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    private void type(Dialog window, String phone, String message) {
        ((EditText) window.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) window.findViewById(R.id.message_edit)).setText(message);
        // Because submit is pressed here, every caller sends straight after filling the fields.
        window.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void supportRequestIsSent() throws Exception {
        SupportFragmentDialog dialog = show();
        type(dialog.getDialog(), "09351234567", "اشتراکم فعال نشد");
        // The row comes through the backend and the dismissal after its callback runs on the main
        // looper, so both are awaited.
        idleUntil(() -> !rows("support_request").isEmpty() && dialog.getDialog() == null);

        // The phone number is stored exactly as typed.
        assertEquals("09351234567", rows("support_request").get(0).get("phone_number"));
        assertEquals("اشتراکم فعال نشد", rows("support_request").get(0).get("message"));
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.support_msg_sccss_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPhoneIsRefused() throws Exception {
        SupportFragmentDialog dialog = show();
        // A phone field holding one space counts as missing, so blank input is caught before
        // sending.
        type(dialog.getDialog(), " ", "سلام");
        // The refusal toast appears at the click, so no idling is needed first.
        assertEquals("باید شماره تماس خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("support_request").isEmpty());
    }

    @Test
    public void failureAfterTheDialogIsClosedIsQuiet() throws Exception {
        SupportFragmentDialog dialog = show();
        backend.reset();                                              // the call fails (209)...
        type(dialog.getDialog(), "09351234567", "سلام");
        // Taken before dismiss, while the fragment is still attached to a manager.
        androidx.fragment.app.FragmentManager host = dialog.getParentFragmentManager();
        dialog.dismiss();                                             // ...after the dialog is closed
        host.executePendingTransactions();
        // Two seconds of idling with no assertion: the test fails only if the late failure
        // callback throws.
        long end = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
