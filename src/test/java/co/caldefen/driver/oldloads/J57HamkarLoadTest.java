/*
 * Covers a hamkar load through two screens. The first test requests hk01 through the
 * request_hamkar_load cloud function and opens it from MyLoadListActivity. It waits until the
 * details show and a view is counted in the backend, then offers a price, refusing an empty field
 * first. It also calls the owner, checking the dial Intent and the saved call row. The second
 * opens SpecialLoadFromHamkarActivity as its start method would, accepts the load, follows the
 * screen it starts into my loads and cancels the partnership. The third covers a load without a
 * description and one the backend refuses, whose buttons then start nothing.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.tapRow;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.MyLoadListActivity;
import co.caldefen.driver.activity.SpecialLoadFromHamkarActivity;

import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J57: a partner load opened from my loads: its details, a view counted, a price offered, the owner called; taken from its link, then the partnership cancelled. */
@RunWith(RobolectricTestRunner.class)
public class J57HamkarLoadTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void opensPartnerLoadAndOffersAPrice() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        AtomicBoolean requested = new AtomicBoolean();
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", "hk01");
        // The callback does not run on the test thread. The AtomicBoolean records whether it ended
        // without error, and waitUntil blocks until it did.
        ParseCloud.callFunctionInBackground("request_hamkar_load", params, (r, e) -> requested.set(e == null));
        waitUntil(requested::get);

        MyLoadListActivity activity = Robolectric.buildActivity(MyLoadListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyLoadListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.load_list);
        // Both counts must reach two: the adapter can hold rows before they are bound to views,
        // and tapRow needs a child view.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        tapRow(list, 0); // hk01, newest

        TextView offerLabel = activity.findViewById(R.id.offer_price_btn_tv);
        TextView requestLabel = activity.findViewById(R.id.request_btn_tv);
        // The offer label leaving the wait text and the request label reading request_submitted
        // show that hk01's request state was fetched.
        waitUntil(() -> !offerLabel.getText().toString().equals(activity.getString(R.string.wait))
                && requestLabel.getText().toString().equals(activity.getString(R.string.request_submitted)));
        assertEquals("شیراز", ((TextView) activity.findViewById(R.id.dest_city_tv)).getText().toString());
        // Opening the load counts one view in the first hamkar row. num maps a missing column to
        // 0, so the wait holds until the count is written.
        waitUntil(() -> num(backend.rows("new_hamkar_load").get(0).get("views")) == 1);

        activity.findViewById(R.id.offer_price_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.send_btn).performClick();           // nothing typed
        // An empty price is refused with this toast and nothing is sent.
        assertEquals("لطفا قیمت پیشنهادی را وارد کنید.", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.price_edit)).setText("2500000");
        dialog.findViewById(R.id.send_btn).performClick();
        // The label changes only once the offer is saved.
        waitUntil(() -> offerLabel.getText().toString().equals(activity.getString(R.string.offer_price_submitted)));
        // Finds hk01's request row; get() throws if there is none, which fails the test.
        Map<String, Object> request = backend.rows("request").stream()
                .filter(r -> "hk01".equals(r.get("load_id"))).findFirst().get();
        // Compared through num, so an Integer or a Long stored value both match 2500000.
        assertEquals(2500000L, num(request.get("offer_price")));
        // The cancel-partnership button shows once an offer exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_hamkari_load_btn).getVisibility());

        activity.findViewById(R.id.call_card_btn).performClick();     // the dialer, and a call object saved
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call row is saved asynchronously, so the test waits for it before reading the
        // owner's number.
        waitUntil(() -> backend.rows("call").stream().anyMatch(c -> "hk01".equals(c.get("load_id"))));
        // The dialer's number must equal load_owner_num from that call row.
        assertEquals("tel:" + backend.rows("call").stream().filter(c -> "hk01".equals(c.get("load_id"))).findFirst().get()
                .get("load_owner_num"), dial.getDataString());
    }

    @Test
    public void takesPartnerLoadThenCancelsThePartnership() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // A plain activity acts as the launcher. The Intent it starts builds the next screen, as a
        // tapped link would.
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialLoadFromHamkarActivity.start(link, "hk01");
        SpecialLoadFromHamkarActivity offer = Robolectric.buildActivity(SpecialLoadFromHamkarActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        TextView accept = offer.findViewById(R.id.accept_status_tv);
        // The accept label reads this text once the load has loaded.
        waitUntil(() -> "میخوامش".contentEquals(accept.getText()));
        offer.findViewById(R.id.accept_card_btn).performClick();
        // The success dialog shows asynchronously after accepting.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("درخواست شما با موفقیت ثبت شد.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is an AlertDialog's positive button; clicking it leads on to my
        // loads.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        // Builds my loads from the Intent the offer screen started, following the app's own
        // navigation.
        MyLoadListActivity mine = Robolectric.buildActivity(MyLoadListActivity.class, shadowOf(offer).getNextStartedActivity()).setup().get();
        RecyclerView list = mine.findViewById(R.id.load_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        tapRow(list, 0); // hk01, newest
        // The button is null until the details fragment is shown.
        waitUntil(() -> mine.findViewById(R.id.cancel_hamkari_load_btn) != null);
        mine.findViewById(R.id.cancel_hamkari_load_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();     // "تایید"
        // The details fragment is removed once the cancel completes.
        waitUntil(() -> mine.getSupportFragmentManager().findFragmentByTag("my_load_details_fragment") == null);
        // own2 must be gone both from the backend user and from the locally cached Parse user.
        assertFalse(((java.util.List<?>) backend.user("09121111111").get("hamkar_load_owners")).contains("own2"));
        assertFalse(ParseUser.getCurrentUser().getList("hamkar_load_owners").contains("own2"));
        // The list reloads to two rows, and the cancel button goes with the fragment.
        waitUntil(() -> list.getChildCount() == 2);
        assertNull(mine.findViewById(R.id.cancel_hamkari_load_btn));
    }

    @Test
    public void partnerLoadWithoutDescriptionShowsAndAFailedOneOffersNothing() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        // Holds the backend's monitor while editing, so the edits do not interleave with other
        // threads that lock it.
        synchronized (backend) {
            backend.state().get("new_hamkar_load").get(0).remove("desc");       // hk01 without a description
            backend.state().get("new_hamkar_load").get(1).put("premium", true); // hk02 needs a subscription: 4009
        }
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialLoadFromHamkarActivity.start(link, "hk01");
        SpecialLoadFromHamkarActivity shown = Robolectric.buildActivity(SpecialLoadFromHamkarActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        waitUntil(() -> "میخوامش".contentEquals(((TextView) shown.findViewById(R.id.accept_status_tv)).getText()));

        SpecialLoadFromHamkarActivity.start(link, "hk02");
        SpecialLoadFromHamkarActivity failed = Robolectric.buildActivity(SpecialLoadFromHamkarActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        // The refused load shows an error dialog asynchronously.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();                           // the error dialog dismissed
        // After the error, neither accept nor call may start anything.
        failed.findViewById(R.id.accept_card_btn).performClick();
        failed.findViewById(R.id.call_card_btn).performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    private static long num(Object o) {
        // Maps null to 0 and any other Number to its long value, so int and long stored values
        // compare the same.
        return o == null ? 0 : ((Number) o).longValue();
    }
}
