/*
 * Tests the dialog an invited driver sees: it sends the inviter id to the server, then shows the
 * inviter and +50, or an error. showFor shows a fresh dialog on a DialogHostActivity and returns
 * its window's root view, and the host counts the callbacks the dialog makes. The last test checks
 * the general failure message and that an answer arriving after the dialog is dismissed causes no
 * error.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.GotInvitedDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J69: an invited driver's dialog submits the inviter id, names the inviter and shows the +50; unknown inviters are told apart. */
@RunWith(RobolectricTestRunner.class)
public class J69GotInvitedTest extends OldMiscTest {

    /**
     * Running the pending transaction right after show makes getDialog non-null; the decor view
     * holds the dialog's whole layout for lookups.
     */
    private View showFor(DialogHostActivity host, String inviterId) {
        GotInvitedDialogFragment dialog = GotInvitedDialogFragment.newInstance(inviterId);
        dialog.show(host.getSupportFragmentManager(), "got_invited");
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void invitationIsSubmittedAndInviterShown() throws Exception {
        login("09123333333");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        View view = showFor(host, "drv1");
        // The content appears only after the server answers the submission.
        idleUntil(() -> view.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);

        String msg = ((TextView) view.findViewById(R.id.inviter_msg)).getText().toString();
        assertTrue(msg, msg.startsWith("علی رضایی راننده تریلی"));
        assertEquals("+50", ((TextView) view.findViewById(R.id.received_etebar)).getText().toString());
        // The dialog asks its host to refresh the points title exactly once.
        assertEquals(1, host.updateEtebarTitleCalls);
        // The inviter's points grow by the 50 shown: 320 becomes 370.
        assertEquals(370L, ((Number) backend.user("09121111111").get("etebar")).longValue());
        // The invited driver's record now names the inviter.
        assertEquals("drv1", backend.user("09123333333").get("invited_by"));

        view.findViewById(R.id.dismiss_btn).performClick();
        // Dismissing calls the host's startUsingApp exactly once.
        assertEquals(1, host.startUsingAppCalls);
    }

    @Test
    public void unknownInviterIsReported() throws Exception {
        login("09123333333");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        View view = showFor(host, "nobody");
        idleUntil(() -> view.findViewById(R.id.error_tv).getVisibility() == View.VISIBLE);
        // An unknown inviter gets its own message, different from the general error, and the
        // content stays hidden.
        assertEquals(host.getString(R.string.no_such_inviter), ((TextView) view.findViewById(R.id.error_tv)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void otherFailuresAreToldAndALateAnswerIsQuiet() throws Exception {
        login("09123333333");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        backend.reset();                                              // the session is gone: 209
        View view = showFor(host, "drv1");
        idleUntil(() -> view.findViewById(R.id.error_tv).getVisibility() == View.VISIBLE);
        // Any other failure, such as the 209 a dropped session gives, shows the general error and
        // hides the progress.
        assertEquals(host.getString(R.string.error_occured), ((TextView) view.findViewById(R.id.error_tv)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.progress_layout).getVisibility());

        login("09123333333");                                         // a new session: "nobody" gets its 1002...
        GotInvitedDialogFragment late = GotInvitedDialogFragment.newInstance("nobody");
        late.show(host.getSupportFragmentManager(), "late");
        host.getSupportFragmentManager().executePendingTransactions();
        late.dismiss();                                               // ...after the dialog is closed
        host.getSupportFragmentManager().executePendingTransactions();
        // The wait keeps running the looper for two seconds so the late answer reaches the
        // dismissed dialog; the test passes if nothing throws.
        long end = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
