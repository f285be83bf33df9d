package co.caldefen.driver.oldmisc;

import androidx.appcompat.app.AppCompatActivity;

import co.caldefen.driver.fragment.FeedbackDialogFragment;
import co.caldefen.driver.fragment.GotInvitedDialogFragment;
import co.caldefen.driver.fragment.SupportFragmentDialog;

/**
 * A host for the old dialogs nothing in the first commit shows: it implements the listener each one
 * requires of its host, and counts the calls it gets.
 */
public class DialogHostActivity extends AppCompatActivity implements FeedbackDialogFragment.OnDialogInteractionListener,
        SupportFragmentDialog.OnDialogInteractionListener, GotInvitedDialogFragment.OnDialogInteractionListener {
    int startUsingAppCalls;
    int updateEtebarTitleCalls;

    @Override
    public void onStartUsingApp() {
        startUsingAppCalls++;
    }

    @Override
    public void onUpdateEtebarTitle() {
        updateEtebarTitleCalls++;
    }
}
