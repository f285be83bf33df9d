/*
 * Checks LoadDetailsActivity and LoadDetailsFragment against the backend for one logged-in driver.
 * The tests cover what a fetched load shows, what the screen does before the load arrives, and the
 * premium, unknown-load and in-list paths. start replays the Intent that LoadDetailsActivity.start
 * builds from a bare host activity. open adds a wait for a settled screen, so J50, J51 and J52
 * reuse it. Besides the screen's texts and their formatting, the tests check effects on the
 * backend, such as the stored view count.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadDetailsActivity;
import co.caldefen.driver.activity.LoadListActivity;
import co.caldefen.driver.activity.PaymentListActivity;
import co.caldefen.driver.fragment.LoadDetailsFragment;
import co.caldefen.driver.fragment.PaymentDialog;
import co.caldefen.driver.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J49: a load opened from the origin list shows its route, pay, status, views, owner rating and comments. */
@RunWith(RobolectricTestRunner.class)
public class J49ViewLoadTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    /** Opens the load the way a row of LoadListActivity does: LoadDetailsActivity.start(list, id, ...). */
    static LoadDetailsActivity open(String loadId) {
        LoadDetailsActivity screen = start(loadId);
        TextView dest = screen.findViewById(R.id.dest_city_tv);
        // Because && binds tighter than ||, the wait ends either when a PaymentDialog appears or
        // when both the destination and the view count are filled. A premium load never fills the
        // fields, so waiting on the text alone would never finish.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog || dest.getText().length() > 0
                && ((TextView) screen.findViewById(R.id.views_tv_details)).getText().length() > 0);
        return screen;
    }

    private static LoadDetailsActivity start(String loadId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is the one a row of the list passes, so the Intent matches a real
        // tap.
        LoadDetailsActivity.start(list, loadId, true);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LoadDetailsActivity.class, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLoadWithItsOwnersRatingAndComments() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        synchronized (backend) { backend.state().get("new_load").get(0).remove("desc"); } // ld01 without a description
        LoadDetailsActivity screen = open("ld01");

        // With desc removed, the whole description block is hidden, not just its text.
        assertEquals(View.GONE, screen.findViewById(R.id.desc_layout).getVisibility());
        assertEquals("تهران", text(screen, R.id.origin_city_tv));
        assertEquals("مشهد", text(screen, R.id.dest_city_tv));
        assertEquals("تریلی", text(screen, R.id.vehicle_type_tv));
        // The total shows in toman: 450,000,000 rial / 10 = 45,000,000, grouped with commas and
        // padded with spaces on both sides.
        assertEquals(" کل بار  45,000,000  تومان  ", text(screen, R.id.driver_safi_tv)); // 450,000,000 rial
        assertEquals(screen.getString(R.string.accepting_status), text(screen, R.id.load_status_tv));
        // This open is the load's first view, so the screen shows 1 and the backend row stores 1.
        assertEquals("1", text(screen, R.id.views_tv_details));
        assertEquals("4.5", text(screen, R.id.rating_val_tv));
        assertEquals(" (حمل و نقل پارس) ", text(screen, R.id.company_name_tv));
        assertEquals("2 نظر ثبت شده ", text(screen, R.id.number_of_comments));
        RecyclerView comments = screen.findViewById(R.id.recycler_view);
        // The comment list fills after the main fields, so it gets its own wait for both rows.
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals(screen.getString(R.string.request_load), text(screen, R.id.request_btn_tv));
        assertEquals(1L, ((Number) backend.rows("new_load").stream()
                .filter(l -> "ld01".equals(l.get("objectId"))).findFirst().get().get("views")).longValue());

        screen.findViewById(R.id.close_btn).performClick();      // back to the list of the load's province
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadListActivity.class.getName(), list.getComponent().getClassName());
        // The origin province goes back in the "data" bundle under originOstan, so the list
        // reopens on the same province.
        assertEquals("تهران", list.getBundleExtra("data").getString("originOstan"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void actionsBeforeTheLoadHasArrivedDoNothing() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadDetailsActivity screen;
        // While the backend's monitor is held the fetch cannot be answered, so every click below
        // lands before the load exists.
        synchronized (backend) {                                      // the details are still on their way
            screen = start("ld01");
            shadowOf(screen).getNextStartedActivity();                // (the location permission prompt)
            // None of these six controls may act without a load.
            for (int id : new int[]{R.id.call_card_btn, R.id.request_card_btn, R.id.bookmark_btn,
                    R.id.offer_price_btn_tv, R.id.showmap_card, R.id.report_btn_tv})
                screen.findViewById(id).performClick();
        }
        // No click started an activity; the permission prompt had already been taken off the
        // queue.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Once the monitor is released, the load still arrives and fills the screen.
        waitUntil(() -> "مشهد".contentEquals(((TextView) screen.findViewById(R.id.dest_city_tv)).getText()));
    }

    @Test
    public void premiumLoadWithoutSubscriptionAsksToPay() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadDetailsActivity screen = open("ld03");                  // premium: the server answers 4009

        PaymentDialog dialog = (PaymentDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_open_payment).performClick();
        assertEquals(PaymentListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The details screen finishes behind the payment list instead of staying open.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownLoadSaysSoAndGoesToTheMainScreen() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadDetailsActivity screen = start("gone1");                  // the server answers 101
        // The screen closes itself after showing the toast and starts MainActivity.
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.no_such_load), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Inside LoadListActivity the same load shows in LoadDetailsFragment (tag "details_fragment"), which the list dials for. */
    @Test
    public void insideTheListTheFragmentShowsTheLoadAndTheListDialsOnPermission() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadListActivity list = J48BrowseLoadsTest.open("تهران");
        // The fragment is added by hand under the tag the list looks up, with the list as its host
        // activity.
        LoadDetailsFragment details = LoadDetailsFragment.newInstance("ld01");
        list.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details, "details_fragment").commitNow();
        TextView dest = details.requireView().findViewById(R.id.dest_city_tv);
        waitUntil(() -> "مشهد".contentEquals(dest.getText()));
        assertEquals(" کل بار  45,000,000  تومان  ", ((TextView) details.requireView().findViewById(R.id.driver_safi_tv)).getText().toString());
        assertEquals("4.5", ((TextView) details.requireView().findViewById(R.id.rating_val_tv)).getText().toString());

        details.requireView().findViewById(R.id.call_card_btn).performClick();     // location not allowed yet: asks (code 1)
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not deliver the permission result on its own, so the grant (0 is
        // PERMISSION_GRANTED) is passed to request code 1 by hand. Only then does the list dial
        // the owner.
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals("tel:09351111111", shadowOf(list).getNextStartedActivity().getDataString());

        waitUntil(() -> true);                                        // (lets ButterKnife's click guard reset)
        details.requireView().findViewById(R.id.close_btn).performClick();
        // Close removes the fragment from the list's manager while the list itself stays open.
        waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("details_fragment") == null);
    }
}
