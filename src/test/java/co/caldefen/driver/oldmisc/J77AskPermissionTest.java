/*
 * Shows AskPermissionFragment over DialogHostActivity with a listener passed in through
 * onAttachToParentFragment. It checks that each button calls its own listener method exactly once.
 * Then it checks that ticking the checkbox records the opt-out, which Utils.isOverlayPermission
 * reads, and hides the accept button.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.AskPermissionFragment;
import co.caldefen.driver.helpers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J77: the permission explainer hands accept/close to its parent and remembers "don't show again". */
@RunWith(RobolectricTestRunner.class)
public class J77AskPermissionTest {

    @Test
    public void buttonsReachTheParentAndOptOutIsKept() {
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        // Index 0 counts accept calls and index 1 close calls; an array lets the anonymous
        // listener change them.
        final int[] calls = new int[2];
        AskPermissionFragment dialog = AskPermissionFragment.newInstance();
        // The listener is set before show, so the buttons already have it when the view is
        // created.
        dialog.onAttachToParentFragment(new AskPermissionFragment.OnItemCheckedListener() {
            @Override public void acceptBtnListener() { calls[0]++; }
            @Override public void closeBtnListener() { calls[1]++; }
        });
        dialog.show(host.getSupportFragmentManager(), "ask_permission");
        host.getSupportFragmentManager().executePendingTransactions();
        // requireView succeeds only because executePendingTransactions has already created the
        // view.
        View view = dialog.requireView();

        view.findViewById(R.id.btn_accept).performClick();
        view.findViewById(R.id.btn_close).performClick();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);

        ((CheckBox) view.findViewById(R.id.cb_not_show)).setChecked(true);
        // Ticking the checkbox alone sets this, with no button pressed afterwards.
        assertTrue(Utils.isOverlayPermission(host));
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_accept).getVisibility());
    }
}
