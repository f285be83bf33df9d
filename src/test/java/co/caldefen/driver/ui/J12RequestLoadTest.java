/*
 * Opens two loads as a second driver and uses the offer dialog on each. openOfferDialog opens a
 * load, taps the offer button and waits for the dialog's view. On ld01, an empty send is refused
 * with an error while the dialog stays attached. A typed price is then stored as a request row and
 * the dialog closes. On ld03, a plain request is stored with no offer_price. For both loads, the
 * detail screen's request label must then show the driver's request or offer. stored scans the
 * backend's request rows for one belonging to driver drv2 that also passes the given check.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J12: the driver requests one load at the owner's price and offers his own price for another, and the load screen then shows each; an empty offer is refused. */
@RunWith(RobolectricTestRunner.class)
public class J12RequestLoadTest {
    @Test
    public void requestAndOfferAreStored() {
        StandInBackend backend = StandInBackend.startForTests(); // (it resets the seed: before the session opens)
        NewUiSupport.mainAs("09122222222");

        LoadDetailActivity offered = openOfferDialog("ld01");
        View offer = offered.sendOfferPriceFragment.requireView();
        // The dialog shows the load's current price with digit grouping and the currency word.
        assertEquals("45,000,000 تومان", ((TextView) offer.findViewById(R.id.tv_offer_current_price)).getText().toString());
        EditText price = offer.findViewById(R.id.et_offer_price);
        offer.findViewById(R.id.btn_offer_send).performClick(); // nothing typed
        assertEquals("قیمت پیشنهادی را وارد کنید", price.getError().toString());
        // A refused send leaves the dialog attached, so the driver can correct the price.
        assertTrue(offer.isAttachedToWindow());
        price.setText("48,500,000");
        offer.findViewById(R.id.btn_offer_send).performClick();
        // The grouped text 48,500,000 must be stored as the Long 48500000; Long.equals is false
        // for an Integer of the same value, so the stored type matters.
        NewUiSupport.waitUntil(() -> stored(backend, r -> "ld01".equals(r.get("load_id")) && Long.valueOf(48500000L).equals(r.get("offer_price"))));
        // A successful send detaches the dialog's view.
        assertFalse(offer.isAttachedToWindow());
        NewUiSupport.waitUntil(() -> shows(offered, "پیشنهاد شما: 48,500,000 تومان"));

        LoadDetailActivity requested = openOfferDialog("ld03");
        // Checked before the request, so the later wait proves the label changed because of this
        // request.
        assertFalse(shows(requested, "درخواست این بار را داده‌اید"));
        requested.sendOfferPriceFragment.requireView().findViewById(R.id.btn_offer_request).performClick();
        // A plain request is stored without an offer price, so offer_price must be absent or null.
        NewUiSupport.waitUntil(() -> stored(backend, r -> "ld03".equals(r.get("load_id")) && r.get("offer_price") == null));
        NewUiSupport.waitUntil(() -> shows(requested, "درخواست این بار را داده‌اید"));
    }

    private static LoadDetailActivity openOfferDialog(String loadId) {
        LoadDetailActivity detail = NewUiSupport.openLoad(loadId);
        detail.findViewById(R.id.btn_offer_price).performClick();
        NewUiSupport.waitUntil(() -> detail.sendOfferPriceFragment.getView() != null);
        return detail;
    }

    /** The load screen shows the driver's own request or offer. */
    private static boolean shows(LoadDetailActivity detail, String request) {
        TextView text = detail.findViewById(R.id.tv_load_driver_request);
        // Both visibility and exact text must match; a hidden label with the right text counts as
        // not shown.
        return text.getVisibility() == View.VISIBLE && request.equals(text.getText().toString());
    }

    private static boolean stored(StandInBackend backend, Predicate<Map<String, Object>> request) {
        // Only rows with driver_id drv2 count, so requests from other drivers in the backend's
        // data cannot satisfy the check.
        return backend.rows("request").stream().anyMatch(r -> "drv2".equals(r.get("driver_id")) && request.test(r));
    }
}
