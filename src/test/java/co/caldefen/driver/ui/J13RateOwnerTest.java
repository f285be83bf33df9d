/*
 * Drives the owner rating flow on a load screen from start to finish. A tap on the owner RatingBar
 * opens the comment sheet carrying that rating. A first submit is refused with a toast while the
 * sheet stays open. After the call button records a driver_call row, the same sheet's submit
 * stores a comment row and closes the sheet. The sheet helper looks the sheet up by its fragment
 * tag each time, so the waits can see it appear and disappear; the steps must run in this order,
 * since the refusal can only be checked before any call exists.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J13: rating the owner opens the comment sheet; its submit stores the comment once the driver has called the owner. */
@RunWith(RobolectricTestRunner.class)
public class J13RateOwnerTest {
    @Test
    public void ratingOpensSheetAndSubmitStoresComment() {
        StandInBackend backend = StandInBackend.startForTests();
        NewUiSupport.mainAs("09122222222");
        LoadDetailActivity detail = NewUiSupport.openLoad("ld01");
        RatingBar owner = detail.findViewById(R.id.rating_load_owner);
        long t = SystemClock.uptimeMillis();
        // An x at half the bar's width lands on the middle of five stars, so the rating read back
        // from the sheet is 3.
        float x = owner.getWidth() * 0.5f, y = owner.getHeight() / 2f; // the middle star: 3 of 5
        // A down event and an up event 50 ms later at the same point together form a single tap on
        // the bar.
        owner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        owner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The sheet appears later than the tap, so the wait needs both the fragment and its view
        // before requireView is used below.
        NewUiSupport.waitUntil(() -> sheet(detail) != null && sheet(detail).getView() != null);
        DialogFragment sheet = sheet(detail);
        assertEquals(3f, ((RatingBar) sheet.requireView().findViewById(R.id.rating_comment)).getRating(), 0f);
        ((EditText) sheet.requireView().findViewById(R.id.et_comment)).setText("بار سالم و به موقع");

        // The mistake: commenting on an owner the driver never called.
        sheet.requireView().findViewById(R.id.btn_submit_comment).performClick();
        NewUiSupport.waitUntil(() -> "شما با صاحب بار تماسی نداشتید و مجاز به نظر دادن نیستید.".equals(ShadowToast.getTextOfLatestToast()));
        // Still added means the refused submit left the sheet open, so the same instance can be
        // submitted again below.
        assertTrue(sheet.isAdded());

        detail.findViewById(R.id.btn_call_owner).performClick();
        // A comment is only accepted once the backend holds a call row for this driver, so the
        // wait ends when a drv2 row exists.
        NewUiSupport.waitUntil(() -> backend.rows("driver_call").stream().anyMatch(r -> "drv2".equals(r.get("driver_id"))));
        sheet.requireView().findViewById(R.id.btn_submit_comment).performClick();
        // A null lookup means the sheet was dismissed after the successful submit.
        NewUiSupport.waitUntil(() -> sheet(detail) == null);
        Map<String, Object> row = backend.rows("comment").stream().filter(r -> "drv2".equals(r.get("driver_id"))).findFirst().get();
        assertEquals("own1", row.get("loadowner_id"));
        assertEquals("بار سالم و به موقع", row.get("message"));
        assertEquals(3.0, ((Number) row.get("stars")).doubleValue(), 0);
        assertEquals(detail.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns null while no fragment with this tag is in the activity's fragment manager.
     */
    private static DialogFragment sheet(LoadDetailActivity detail) {
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentBottomSheetFragment");
    }
}
