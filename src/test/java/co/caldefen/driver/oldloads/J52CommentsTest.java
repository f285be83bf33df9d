package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.DriverCommentsListBottomSheetFragment;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J52: "more comments" on a load shows the drivers' comments about its owner, dated in the Persian calendar. */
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
        ParseCloud.callFunctionInBackground("get_new_load_for_driver_v2", params,
                (FunctionCallback<HashMap<String, Object>>) (result, e) -> load[0] = (ParseObject) result.get("load"));
        waitUntil(() -> load[0] != null);

        // What LoadDetailsActivity.showComments does with it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DriverCommentsListBottomSheetFragment sheet = DriverCommentsListBottomSheetFragment.newInstance(load[0]);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        waitUntil(() -> sheet.getView() != null);
        RecyclerView list = sheet.requireView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);

        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString());
            String date = ((TextView) list.getChildAt(i).findViewById(R.id.date_tv)).getText().toString();
            assertTrue(date, date.matches("14\\d\\d/\\d\\d/\\d\\d"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("رضا کریمی", "مهدی حسینی")), names);
    }
}
