/*
 * Exercises the drivers' comments about a load's owner, for a logged-in driver. The first test
 * fetches ld01 through the same cloud function LoadDetailsActivity uses, shows
 * DriverCommentsListBottomSheetFragment on a plain host, and checks that its two rows carry
 * Persian-calendar dates. It then asks for a further page after resetting the backend and closes
 * the sheet before that page's failed answer arrives. The second test rates ld04's owner with
 * touchMiddle. The rating is refused before any call; once a call is stored, it opens a comment
 * dialog whose text and three stars are written to the comment table.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadDetailsActivity;
import co.caldefen.driver.fragment.DriverCommentsListBottomSheetFragment;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J52: rating an owner I called opens the comment dialog and stores the comment; "more comments" on a load shows the drivers' comments about its owner, dated in the Persian calendar. */
@RunWith(RobolectricTestRunner.class)
public class J52CommentsTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void moreCommentsListsTheOwnersComments() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // The load as LoadDetailsActivity.fetchLoadDetails receives it.
        ParseObject[] load = new ParseObject[1];
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", "ld01");
        // The callback runs later, so the load is handed out through a one-element array that the
        // lambda can write to.
        ParseCloud.callFunctionInBackground("get_new_load_for_driver_v2", params,
                (FunctionCallback<HashMap<String, Object>>) (result, e) -> load[0] = (ParseObject) result.get("load"));
        waitUntil(() -> load[0] != null);

        // What LoadDetailsActivity.showComments does with it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DriverCommentsListBottomSheetFragment sheet = DriverCommentsListBottomSheetFragment.newInstance(load[0]);
        // Any AppCompatActivity's fragment manager can host the sheet, so no LoadDetailsActivity
        // is built.
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        waitUntil(() -> sheet.getView() != null);
        RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
        // The sheet fetches its comments on its own after showing, so the rows are awaited
        // separately from the view.
        waitUntil(() -> list.getChildCount() == 2);

        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString());
            String date = ((TextView) list.getChildAt(i).findViewById(R.id.date_tv)).getText().toString();
            // Only a yyyy/MM/dd date whose year starts with 14 passes; a Persian-calendar year has
            // that form and a Gregorian one does not. The date text is used as the failure
            // message.
            assertTrue(date, date.matches("14\\d\\d/\\d\\d/\\d\\d"));
        }
        // A set compares the two authors without depending on the order of the rows.
        assertEquals(new HashSet<>(java.util.Arrays.asList("رضا کریمی", "مهدی حسینی")), names);

        backend.reset();                                                // a next page that fails (209) after the sheet is closed
        sheet.getMoreData(load[0]);
        // Dismissing right after the request means the reply arrives with no view left to update.
        sheet.dismiss();
        host.getSupportFragmentManager().executePendingTransactions();
        long end = System.currentTimeMillis() + 2000;
        // The test waits two seconds of wall time; it passes only if the late answer throws
        // nothing onto this thread.
        waitUntil(() -> System.currentTimeMillis() > end);              // its answer lands quietly
    }

    @Test
    public void ratingAnOwnerICalledStoresMyComment() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadDetailsActivity screen = J49ViewLoadTest.open("ld04");       // owner own3, never called
        RatingBar stars = screen.findViewById(R.id.new_rating);

        // The mistake: rating an owner the driver never called. One refusal; the bar's reset to 0 asks nothing.
        int toasts = ShadowToast.shownToastCount();
        touchMiddle(stars);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("شما با صاحب بار تماسی نداشتید و مجاز به نظر دادن نیستید.", ShadowToast.getTextOfLatestToast());
        // After the refusal the bar is back at 0.
        assertEquals(0f, stars.getRating(), 0f);

        screen.findViewById(R.id.call_card_btn).performClick();
        waitUntil(() -> backend.rows("driver_call").stream().anyMatch(c -> "ld04".equals(c.get("load_id"))));
        // The count is still exactly one more than before: neither the reset to 0 nor the call
        // added another toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        touchMiddle(stars);                                              // 3 of 5
        // The comment dialog is recognized by its message_edit field, because a different dialog
        // may be the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message_edit) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message_edit)).setText("صاحب بار خوش قول بود");
        dialog.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "نظر ثبت شد، بعد از بررسی منتشر می شود.".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting closes the dialog once the confirmation toast is shown.
        assertTrue(!dialog.isShowing());
        Map<String, Object> row = backend.rows("comment").stream()
                .filter(c -> "own3".equals(c.get("loadowner_id")) && "drv1".equals(c.get("driver_id"))).findFirst().get();
        assertEquals("صاحب بار خوش قول بود", row.get("message"));
        // The touch at the bar's middle is stored as 3.0 stars, together with the typed message
        // and the load id.
        assertEquals(3.0, ((Number) row.get("stars")).doubleValue(), 0);
        assertEquals("ld04", row.get("load_id"));
    }

    /** A finger on the middle star, so the bar reports the change as the user's. */
    private static void touchMiddle(RatingBar bar) {
        long t = SystemClock.uptimeMillis();
        // x at half the width falls in the third of five star slots (2.5 of 5), which the test
        // expects to give 3. y at half the height keeps the touch inside the bar.
        float x = bar.getWidth() * 0.5f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point 50 ms apart make a tap, so the bar reports the change
        // as coming from the user.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
