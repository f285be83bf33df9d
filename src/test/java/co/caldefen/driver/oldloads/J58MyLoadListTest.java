/*
 * Checks MyLoadListActivity's list of the driver's requested loads. The first test adds a hamkar
 * request for hk01 through the cloud function and moves both loads' loading dates to tomorrow in
 * Tehran time. It then checks row order, destination, each row's request-state label and a
 * "tomorrow" date label. The second logs in a driver with no requests and expects the empty view.
 * The default time zone is process-wide, so the zone field keeps the one found at construction and
 * @After restores it.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.MyLoadListActivity;

import com.parse.ParseCloud;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J58: the driver's requested loads, newest first, each with the state of the driver's request. */
@RunWith(RobolectricTestRunner.class)
public class J58MyLoadListTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
        // Puts back the default zone replaced during the first test.
        TimeZone.setDefault(zone);
    }

    /**
     * Captured when JUnit builds the test instance, before any test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    private MyLoadListActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyLoadListActivity.class);
        return Robolectric.buildActivity(MyLoadListActivity.class, intent).setup().get();
    }

    @Test
    public void listsRequestedLoadsWithTheirRequestState() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // J57 first: the driver asks for the partner load hk01 (ld02 is already requested and confirmed).
        AtomicBoolean requested = new AtomicBoolean();
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", "hk01");
        ParseCloud.callFunctionInBackground("request_hamkar_load", params, (r, e) -> requested.set(e == null));
        waitUntil(requested::get);
        // Both load tomorrow on the driver's clock (Tehran), hk01 at its first minute, ld02 at its last: whatever
        // the hour, one of them falls on another UTC day than "tomorrow".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        // getInstance uses the default zone just set, so midnight below is Tehran midnight.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Only hour and minute are reset; seconds and milliseconds keep the current values, so the
        // time falls within the first minute of the day.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        backend.rows("new_hamkar_load").get(0).put("loading_date", tomorrow.getTimeInMillis());
        // 86,340,000 ms is 23 h 59 min, which moves ld02 into the last minute of the same Tehran
        // day.
        backend.rows("new_load").get(1).put("loading_date", tomorrow.getTimeInMillis() + 86_340_000L);

        MyLoadListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.load_list);
        // Waits until both rows are bound and neither status still shows the wait text.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && statusOf(list, 1).length() > 0
                && !statusOf(list, 0).equals(activity.getString(R.string.wait))
                && !statusOf(list, 1).equals(activity.getString(R.string.wait)));

        assertEquals("شیراز", text(list, 0, R.id.dest_city_tv));          // hk01, requested just now
        assertEquals(activity.getString(R.string.request_waiting), statusOf(list, 0));
        assertEquals(activity.getString(R.string.tomorrow), text(list, 0, R.id.loading_date_tv));
        assertEquals(activity.getString(R.string.request_confirmed), statusOf(list, 1)); // ld02
        assertEquals(activity.getString(R.string.tomorrow), text(list, 1, R.id.loading_date_tv));
        // With rows present, the empty view must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty_view).getVisibility());
    }

    @Test
    public void driverWithoutRequestsSeesTheEmptyView() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09122222222");
        MyLoadListActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.layout_empty_view).getVisibility() == View.VISIBLE);
        // The adapter is empty, not merely undrawn.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.load_list)).getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int position, int id) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind rows, so
        // findViewByPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // An unbound position yields "", which the wait above treats as not ready.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String statusOf(RecyclerView list, int position) {
        return text(list, position, R.id.request_status_tv);
    }
}
