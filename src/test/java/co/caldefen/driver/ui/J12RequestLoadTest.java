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

/** J12: the driver requests one load at the owner's price and offers his own price for another; an empty offer is refused. */
@RunWith(RobolectricTestRunner.class)
public class J12RequestLoadTest {
    @Test
    public void requestAndOfferAreStored() {
        StandInBackend backend = StandInBackend.startForTests(); // (it resets the seed: before the session opens)
        NewUiSupport.mainAs("09122222222");

        View offer = openOfferDialog("ld01");
        assertEquals("45,000,000 تومان", ((TextView) offer.findViewById(R.id.tv_offer_current_price)).getText().toString());
        EditText price = offer.findViewById(R.id.et_offer_price);
        offer.findViewById(R.id.btn_offer_send).performClick(); // nothing typed
        assertEquals("قیمت پیشنهادی را وارد کنید", price.getError().toString());
        assertTrue(offer.isAttachedToWindow());
        price.setText("48,500,000");
        offer.findViewById(R.id.btn_offer_send).performClick();
        NewUiSupport.waitUntil(() -> stored(backend, r -> "ld01".equals(r.get("load_id")) && Long.valueOf(48500000L).equals(r.get("offer_price"))));
        assertFalse(offer.isAttachedToWindow());

        View request = openOfferDialog("ld03");
        request.findViewById(R.id.btn_offer_request).performClick();
        NewUiSupport.waitUntil(() -> stored(backend, r -> "ld03".equals(r.get("load_id")) && r.get("offer_price") == null));
    }

    private static View openOfferDialog(String loadId) {
        LoadDetailActivity detail = NewUiSupport.openLoad(loadId);
        detail.findViewById(R.id.btn_offer_price).performClick();
        NewUiSupport.waitUntil(() -> detail.sendOfferPriceFragment.getView() != null);
        return detail.sendOfferPriceFragment.requireView();
    }

    private static boolean stored(StandInBackend backend, Predicate<Map<String, Object>> request) {
        return backend.rows("request").stream().anyMatch(r -> "drv2".equals(r.get("driver_id")) && request.test(r));
    }
}
