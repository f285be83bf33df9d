/*
 * Reports ld02's owner twice from LoadDetailsActivity and checks that the backend keeps only the
 * first report. report opens the dialog under the tag "reportDialog", checks its opaque white
 * background, picks a reason and accepts. It returns the dialog so the caller can check that it
 * was dismissed. The first report must store one row with the load, the owner and the reason's
 * number. The second is refused with a message shown on screen and adds no row.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.OldScreens;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadDetailsActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J53: on a load's details the driver reports its owner with a chosen reason, once only. */
@RunWith(RobolectricTestRunner.class)
public class J53ReportOwnerTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void reportsTheOwnerOnceWithTheChosenReason() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // The Intent LoadDetailsActivity.start(context, id) builds.
        LoadDetailsActivity activity = Robolectric.buildActivity(LoadDetailsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoadDetailsActivity.class)
                        .putExtra("load_object_id", "ld02")).setup().get();
        waitUntil(() -> activity.findViewById(R.id.share_load_btn).hasOnClickListeners()); // the load arrived

        // Choosing radio_3 must be stored as report_type 3.
        DialogFragment dialog = report(activity, R.id.radio_3);
        waitUntil(() -> OldScreens.shows(activity, "گزارش شما با موفقیت ثبت شد."));
        // A dialog that is no longer added was dismissed after the success message.
        assertEquals(false, dialog.isAdded());                      // dismissed
        List<Map<String, Object>> rows = backend.rows("report");
        // Exactly one row, holding ld02 and its owner own2 taken from the load.
        assertEquals(1, rows.size());
        assertEquals("ld02", rows.get(0).get("load_id"));
        assertEquals("own2", rows.get(0).get("loadowner_id"));
        assertEquals(3L, ((Number) rows.get(0).get("report_type")).longValue());

        report(activity, R.id.radio_1);                              // a second report of the same load: 4014
        waitUntil(() -> OldScreens.shows(activity, "شما یک بار گزارش ثبت نموده اید، امکان ثبت مجدد وجود ندارد."));
        // The refusal leaves the row count at 1.
        assertEquals(1, backend.rows("report").size());
    }

    private static DialogFragment report(LoadDetailsActivity activity, int reason) {
        activity.findViewById(R.id.report_btn_tv).performClick();
        // The dialog is added asynchronously, so it is looked up by its tag only after polling.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("reportDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reportDialog");
        View view = dialog.requireView();
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor()); // opaque over the load details
        view.findViewById(reason).performClick();
        // Accept sends the chosen reason; the row or refusal appears only once the backend
        // answers, which the caller waits for.
        view.findViewById(R.id.btn_accept).performClick();
        return dialog;
    }
}
