/*
 * Runs the old-loads screens under Robolectric against the backend from OldLoadsTestSupport. One
 * test logs a driver in, opens a requested load from MyLoadListActivity and bookmarks it. It then
 * builds a Host activity that embeds BookmarksFragment and checks the listed row, the tap callback
 * and the close callback. The other test checks that the empty text shows for a driver with no
 * bookmarks. Each test logs in before building any activity, and the @After step logs out
 * afterwards.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.tapRow;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.MyLoadListActivity;
import co.caldefen.driver.fragment.BookmarksFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J54: a load bookmarked on its details is listed by BookmarksFragment, which hands a tapped load to its host. */
@RunWith(RobolectricTestRunner.class)
public class J54BookmarksTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    /** A host as the fragment's own code expects one: it implements the listener and adds the fragment. */
    public static class Host extends AppCompatActivity implements BookmarksFragment.OnFragmentInteractionListener {
        /**
         * Set only by onLoadTouched, so it stays null until a row of the bookmark list is tapped;
         * it is read only after tapRow.
         */
        String touched;
        /**
         * Becomes true only through onCloseBookmarksFragment.
         */
        boolean closed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment synchronously, so bookmark_list, empty_tv and
            // close_btn can be found through the activity as soon as setup() returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BookmarksFragment(), "bookmarks").commitNow();
        }

        @Override
        public void onCloseBookmarksFragment() {
            closed = true;
        }

        @Override
        public void onLoadTouched(String loadString) {
            // The fragment hands over the load as a JSON string, which the test parses to read
            // object_id.
            touched = loadString;
        }
    }

    @Test
    public void bookmarkedLoadIsListedAndOpened() throws Exception {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        MyLoadListActivity loads = Robolectric.buildActivity(MyLoadListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyLoadListActivity.class)).setup().get();
        RecyclerView list = loads.findViewById(R.id.load_list);
        // The list fills asynchronously; this driver has one requested load, so the list settles
        // at one child.
        waitUntil(() -> list.getChildCount() == 1);
        tapRow(list, 0);                                        // ld02, requested earlier
        // The tapped row opens the load's details inside the same activity, where bookmark_btn
        // lives. The toast confirms the bookmark before a second screen queries it.
        loads.findViewById(R.id.bookmark_btn).performClick();
        assertEquals(loads.getString(R.string.bookmarked), ShadowToast.getTextOfLatestToast());

        // Built only after the bookmark was saved, so its fragment's query can see it.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView bookmarks = host.findViewById(R.id.bookmark_list);
        waitUntil(() -> bookmarks.getChildCount() == 1);
        assertEquals("اصفهان", ((TextView) bookmarks.getChildAt(0).findViewById(R.id.dest_city_tv)).getText().toString());
        // With one bookmark listed, the empty text must be hidden.
        assertEquals(View.GONE, host.findViewById(R.id.empty_tv).getVisibility());

        tapRow(bookmarks, 0);
        // object_id in the handed JSON shows that the tapped row is the load just bookmarked.
        assertEquals("ld02", new JSONObject(host.touched).getString("object_id"));
        host.findViewById(R.id.close_btn).performClick();
        assertTrue(host.closed);
    }

    @Test
    public void withoutBookmarksTheEmptyTextShows() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The wait on empty_tv becoming visible is the whole check here; no other assertion
        // follows.
        waitUntil(() -> host.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
    }
}
