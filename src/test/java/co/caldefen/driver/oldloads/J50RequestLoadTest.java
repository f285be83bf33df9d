/*
 * Runs one request flow on ld01 for a logged-in driver. The first request changes the button's
 * label, and a second request is refused with a toast. A price offer is then checked for an empty
 * field, formatted as it is typed, sent, and confirmed by a new label. Finally the backend's
 * request table must hold exactly one row for this load and driver, carrying the offered price.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.LoadDetailsActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J50: the driver requests a load, is told when asking twice, then offers a price; the server keeps one request. */
@RunWith(RobolectricTestRunner.class)
public class J50RequestLoadTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void requestsTheLoadThenOffersAPrice() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        LoadDetailsActivity screen = J49ViewLoadTest.open("ld01");
        TextView request = screen.findViewById(R.id.request_btn_tv);
        TextView offer = screen.findViewById(R.id.offer_price_btn_tv);

        screen.findViewById(R.id.request_card_btn).performClick();
        // The label change is the sign that the backend accepted the request; the second click
        // depends on that state.
        waitUntil(() -> request.getText().toString().equals(screen.getString(R.string.request_submitted)));
        screen.findViewById(R.id.request_card_btn).performClick();  // asked again
        // The refusal toast is checked right away, with no wait, so the second click is answered
        // without a server round trip.
        assertEquals(screen.getString(R.string.req_submitted_before), ShadowToast.getTextOfLatestToast());

        offer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.send_btn).performClick();          // nothing typed
        assertEquals("لطفا قیمت پیشنهادی را وارد کنید.", ShadowToast.getTextOfLatestToast());
        EditText price = dialog.findViewById(R.id.price_edit);
        price.setText("1500000");
        // The field groups digits as text is entered, so 1500000 reads back as 1,500,000. The
        // stored 1500000 below shows that the grouped text is turned back into a number before
        // sending.
        assertEquals("1,500,000", price.getText().toString());
        dialog.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> offer.getText().toString().equals(screen.getString(R.string.offer_price_submitted)));
        assertEquals("پیشنهاد قیمت با موفقیت ارسال شد.", ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> mine = backend.rows("request").stream()
                .filter(r -> "ld01".equals(r.get("load_id")) && "drv1".equals(r.get("driver_id"))).collect(Collectors.toList());
        // Both actions together leave exactly one row for ld01 and drv1; the offer did not add a
        // second request.
        assertEquals(1, mine.size());
        assertEquals(1500000L, ((Number) mine.get(0).get("offer_price")).longValue());
    }
}
