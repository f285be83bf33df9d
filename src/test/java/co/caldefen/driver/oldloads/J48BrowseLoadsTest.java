/*
 * Drives LoadListActivity, the list of loads leaving one origin province, against the backend with
 * a logged-in driver. Each test first seeds or changes the backend's rows, then opens the list
 * through open, which replays the Intent that LoadListActivity.start builds. It then polls with
 * waitUntil until the asynchronous fetch has filled the adapter, and only then asserts. The first
 * test covers paging, row binding, the destination filter and the tap that opens
 * LoadDetailsActivity. The others cover a profile with no vehicle, a premium load without a
 * subscription, and an expired session that leads back to AuthActivity.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.tapRow;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.OldScreens;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.AuthActivity;
import co.caldefen.driver.activity.LoadDetailsActivity;
import co.caldefen.driver.activity.LoadListActivity;
import co.caldefen.driver.activity.PaymentListActivity;
import co.caldefen.driver.adapter.LoadListAdapter;
import co.caldefen.driver.fragment.PaymentDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J48: the loads leaving one province, paged by date, filtered by destination; a tap opens a load or asks to pay. */
@RunWith(RobolectricTestRunner.class)
public class J48BrowseLoadsTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    /** The list as LoadListActivity.start(context, ostan, city) opens it. */
    static LoadListActivity open(String ostan) {
        // The bare host activity is needed only as the Context that start uses; Robolectric
        // records the Intent it starts instead of launching it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoadListActivity.start(from, ostan, "");
        // getNextStartedActivity removes the queued Intent, so the list is built with exactly the
        // extras start put in, including the empty city.
        return Robolectric.buildActivity(LoadListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pagesFiltersAndOpensALoad() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // The block holds the backend's monitor while its load list is changed, so other code that
        // synchronizes on the backend never sees the list half-built.
        synchronized (backend) { // seven older Tehran-Mashhad loads: with the partner load hk01, 13 trailer loads leave Tehran
            List<Map<String, Object>> loads = backend.state().get("new_load");
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (int i = 0; i < 7; i++) {
                // The copies are taken before ld01 is changed below, so they keep its description
                // and owner role.
                Map<String, Object> copy = new HashMap<>(loads.get(0));
                copy.put("objectId", "old" + i);
                // For i = 0 the time is 3,600,000 ms (one hour) before now, and for i = 6 it is
                // 3,600,000 + 360,000 = 3,960,000 ms before now. The ISO UTC form matches how
                // createdAt is stored.
                copy.put("createdAt", iso.format(new Date(System.currentTimeMillis() - 3_600_000L - i * 60_000L)));
                loads.add(copy);
            }
            loads.get(0).put("desc", "");                              // ld01: no description, no owner role
            loads.get(0).remove("load_owner_role");
        }
        LoadListActivity screen = open("تهران");
        RecyclerView list = screen.findViewById(R.id.load_list);
        // The first page holds 10 of the 13 trailer loads, leaving 13 - 10 = 3 for the scroll
        // below.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("تهران", ((TextView) screen.findViewById(R.id.detailed_title)).getText().toString());
        LoadListAdapter adapter = (LoadListAdapter) list.getAdapter();   // a row view bound to ld01, then reused for ld02
        // One holder bound first to ld01 and then to ld02 checks that binding a load with a
        // description and role makes visible again the views that ld01's binding may have hidden.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        for (String id : new String[]{"ld01", "ld02"}) {
            int i = 0;
            while (!id.equals(adapter.getItem(i).getParseObject().getObjectId())) i++;
            adapter.bindViewHolder(row, i);
        }
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.load_desc_tv).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.desc_icon).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.load_status_tv_1).getVisibility());
        assertEquals("باربری", ((TextView) row.itemView.findViewById(R.id.load_status_tv_1)).getText().toString());
        // Each poll scrolls 400 px further; once the bottom is reached the adapter appends the
        // next page and the count reaches 13.
        waitUntil(() -> {                                             // scroll down to the end: the next page
            list.scrollBy(0, 400);
            return list.getAdapter().getItemCount() == 13;
        });

        screen.findViewById(R.id.filter_btn).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("filter_dialog") != null);
        DialogFragment filter = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("filter_dialog");
        filter.getDialog().findViewById(R.id.add_filter_btn).performClick(); // nothing chosen: nothing filtered
        waitUntil(() -> true);                                        // (lets ButterKnife's click guard reset)
        // With no destination chosen, no filter is applied, so the remove-filter button stays
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.remove_filter_btn).getVisibility());
        assertEquals(View.GONE, filter.getDialog().findViewById(R.id.destination_city_card).getVisibility()); // no province yet
        assertEquals(View.GONE, filter.getDialog().findViewById(R.id.barbar_type_card).getVisibility());      // no vehicle yet
        filter.getDialog().findViewById(R.id.destination_card).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("ostan_picker_dialog") != null);
        DialogFragment ostans = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ostan_picker_dialog");
        // Choosing the province in the picker dialog reveals the destination-city card in the
        // filter dialog, which is still open.
        OldScreens.tapRow(ostans.getDialog().findViewById(R.id.mantaghe_list), "اصفهان");
        assertEquals(View.VISIBLE, filter.getDialog().findViewById(R.id.destination_city_card).getVisibility());
        filter.getDialog().findViewById(R.id.add_filter_btn).performClick();
        // Only one of the 13 loads goes to Isfahan. Waiting on the child count as well makes sure
        // the row view exists before its text is read.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(((TextView) screen.findViewById(R.id.filters_tv)).getText().toString().contains("اصفهان"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remove_filter_btn).getVisibility());
        assertEquals("اصفهان", ((TextView) list.getChildAt(0).findViewById(R.id.dest_city_tv)).getText().toString());

        // The only row left is ld02, so the tap must start LoadDetailsActivity with that id as the
        // load_object_id extra.
        tapRow(list, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ld02", details.getStringExtra("load_object_id"));
    }

    @Test
    public void aProfileWithoutVehicleListsTheLoads() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09123333333");                                // no vehicle chosen yet
        RecyclerView list = open("تهران").findViewById(R.id.load_list);
        // This driver has no vehicle in its profile. The test passes as soon as any load arrives,
        // showing that the list fetch does not depend on a vehicle.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void premiumLoadWithoutSubscriptionOpensThePaymentDialog() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        OldScreens.openMain();                                         // the main screen fills the "data" prefs
        SharedPreferences data = app.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Both premium keys must be written before the list opens, so that the premium check on a
        // tapped row has its data.
        waitUntil(() -> data.contains("activate_premium_plan") && data.contains("premium_subscription"));

        LoadListActivity screen = open("تهران");
        RecyclerView list = screen.findViewById(R.id.load_list);
        // Without the seven older copies added in the first test, this driver sees six Tehran
        // loads.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        LoadListAdapter loads = (LoadListAdapter) list.getAdapter();
        int premium = 0;
        while (!"ld03".equals(loads.getItem(premium).getParseObject().getObjectId())) premium++;
        // The row is scrolled into view and then waited for, so that tapRow gets a position whose
        // view has been laid out.
        list.scrollToPosition(premium);
        int row = premium;
        waitUntil(() -> list.getLayoutManager().findViewByPosition(row) != null);
        tapRow(list, premium);
        // A premium load without a subscription starts no activity; a PaymentDialog is shown
        // instead, and its payment button leads on to PaymentListActivity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        PaymentDialog dialog = (PaymentDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_open_payment).performClick();
        assertEquals(PaymentListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionSendsTheDriverToLogin() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        backend.reset();                                              // the server forgets the session: 209
        LoadListActivity screen = open("تهران");
        // peek leaves the Intent queued, so the next line can still take it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.login_again), ShadowToast.getTextOfLatestToast());
        // The redirect also stores 1 under current_auth_fragment; a read of -1 would mean the key
        // was never written.
        assertEquals(1, screen.getSharedPreferences("auth_state", Context.MODE_PRIVATE).getInt("current_auth_fragment", -1));
    }
}
