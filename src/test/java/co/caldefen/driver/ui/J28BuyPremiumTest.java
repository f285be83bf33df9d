/*
 * Exercises the premium plan purchase screen with a driver holding 320 points. Plans load into a
 * list, and clicking a row opens a dialog tagged "purchaseDialog" whose buttons pay with points or
 * start the bank gateway. Each test starts from setUp, which logs in and opens the screen.
 * Afterwards the test reads the backend's user and table rows to confirm what was charged or
 * recorded. The discount code field on the screen changes both the dialog price and the listed
 * prices.
 */
package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.payment.PaymentActivity;
import co.caldefen.driver.ui.web.WebViewBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.StandInBackend;

/** J28: the driver (320 points) picks a premium plan and pays with points or at the bank. */
@RunWith(RobolectricTestRunner.class)
public class J28BuyPremiumTest {
    /**
     * The backend returned by login; tests read the user's points and table rows from it to check
     * side effects.
     */
    private StandInBackend backend;
    private PaymentActivity screen;

    @Before
    public void setUp() {
        backend = NewUi.login("09121111111");
        screen = open();
        assertFalse(screen.findViewById(R.id.online_payment_card_btn).isShown()); // the old screen's cards
    }

    /**
     * Builds a fresh PaymentActivity through create, start and resume; setUp uses it, and so does
     * the reopen after a purchase.
     */
    private PaymentActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /**
     * Finds the plan row whose name starts with the given title, so a name with trailing text
     * still matches. It waits for at least three plans and lays out a tall area so every row is
     * attached as a child. It throws if no row matches.
     */
    private View row(String title) {
        RecyclerView list = screen.findViewById(R.id.recycler_premium_plans);
        await("plans", () -> list.getAdapter().getItemCount() >= 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without a name view are skipped, so rows of other kinds in the list do not
            // break the search.
            if (row.findViewById(R.id.tv_name_of_plan) != null
                    && ((TextView) row.findViewById(R.id.tv_name_of_plan)).getText().toString().startsWith(title)) return row;
        }
        throw new AssertionError("no plan " + title);
    }

    /**
     * Clicks the row and waits until the fragment manager holds the purchase dialog. It returns
     * the dialog's root view so callers can click its buttons or read its price.
     */
    private View pickPlan(String title) {
        row(title).performClick();
        await("purchase dialog", () -> screen.getSupportFragmentManager().findFragmentByTag("purchaseDialog") != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("purchaseDialog")).requireView();
    }

    /**
     * Reads the new_price view through a fresh row() lookup, so the value reflects the current
     * binding.
     */
    private String newPrice(String title) {
        return ((TextView) row(title).findViewById(R.id.new_price)).getText().toString();
    }

    @Test
    public void paysWithPoints() {
        pickPlan("اشتراک یک ماهه").findViewById(R.id.btn_purchase_points).performClick();
        await("paid", screen::isFinishing);
        assertEquals("اشتراک شما فعال شد", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = backend.user("09121111111");
        // Points after paying: 320 - 150 = 170, so the one-month plan cost 150 points.
        assertEquals(170, ((Number) user.get("etebar")).intValue());
        // Exactly one subscription row is recorded for the purchase.
        assertEquals(1, backend.rows("etebar_subscription").size());
        PaymentActivity again = open(); // the screen opens again after a purchase
        await("plans again", () -> ((RecyclerView) again.findViewById(R.id.recycler_premium_plans)).getAdapter().getItemCount() >= 3);
        assertFalse(again.isFinishing());
    }

    @Test
    public void tooFewPointsAreRefused() {
        // The three-month plan is refused for 320 points, so its points price is above the
        // driver's balance.
        pickPlan("اشتراک سه ماهه").findViewById(R.id.btn_purchase_points).performClick();
        await("refused", () -> "امتیاز شما کافی نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // Points are unchanged at 320 after the refusal.
        assertEquals(320, ((Number) backend.user("09121111111").get("etebar")).intValue());
    }

    @Test
    public void bankOpensTheGatewayAndStaysUnpaid() {
        pickPlan("اشتراک یک ماهه").findViewById(R.id.btn_purchase_bank).performClick();
        // peek leaves the intent queued for the getNextStartedActivity call below.
        await("gateway", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewBrowser.class.getName(), next.getComponent().getClassName());
        Map<String, Object> payment = backend.rows("payment").get(0);
        // The gateway screen receives the token that the backend stored on the new payment row.
        assertEquals(payment.get("token"), next.getStringExtra("payment_token"));
        assertEquals("pending", payment.get("status"));
        // A bank purchase records only a pending payment, with no subscription row.
        assertTrue(backend.rows("etebar_subscription").isEmpty());
    }

    @Test
    public void discountCodeLowersThePriceAtTheBank() {
        ((TextView) screen.findViewById(R.id.et_discount_code)).setText("OFF20");
        // The code is typed before the plan is picked, so the dialog opens with the discounted
        // price.
        View dialog = pickPlan("اشتراک یک ماهه");
        TextView price = dialog.findViewById(R.id.tv_purchase_price);
        // OFF20 takes 150,000 down to 120,000, which is 80 percent of the full price.
        await("discounted price", () -> "120,000 تومان".equals(price.getText().toString()));
        dialog.findViewById(R.id.btn_purchase_bank).performClick();
        await("gateway", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Map<String, Object> payment = backend.rows("payment").get(0);
        assertEquals(payment.get("token"), shadowOf(screen).getNextStartedActivity().getStringExtra("payment_token"));
        // The stored amount is ten times the shown price: 120,000 × 10 = 1,200,000.
        assertEquals(1200000L, ((Number) payment.get("amount")).longValue());
        assertEquals("pending", payment.get("status"));
        assertTrue(backend.rows("etebar_subscription").isEmpty());

        ((TextView) screen.findViewById(R.id.et_discount_code)).setText("WRONG");
        // A bad code is refused when the dialog opens: the rejection shows as a toast and the
        // dialog keeps the full price.
        TextView full = pickPlan("اشتراک یک ماهه").findViewById(R.id.tv_purchase_price);
        await("refused code", () -> "invalid discount code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("150,000 تومان", full.getText().toString());
    }

    @Test
    public void applyAndRemoveButtonsChangeTheListedPrices() {
        // apply and remove swap visibility, with one shown at a time, as the checks after each
        // click confirm.
        View apply = screen.findViewById(R.id.btn_apply_discount), remove = screen.findViewById(R.id.btn_remove_discount);
        TextView code = screen.findViewById(R.id.et_discount_code);
        code.setText("WRONG");
        apply.performClick();
        await("refused code", () -> "invalid discount code".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the listed price at full.
        assertEquals("150,000 تومان", newPrice("اشتراک یک ماهه"));
        assertTrue(apply.isShown());
        assertFalse(remove.isShown());

        code.setText("OFF20");
        apply.performClick();
        await("discounted plans", () -> "120,000 تومان".equals(newPrice("اشتراک یک ماهه")));
        // A valid code reprices every listed plan, not only the one-month plan.
        assertEquals("320,000 تومان", newPrice("اشتراک سه ماهه"));
        assertEquals("180,000 تومان", ((TextView) row("اشتراک یک ماهه").findViewById(R.id.old_price)).getText().toString());
        assertFalse(apply.isShown());
        assertTrue(remove.isShown());

        // Removing the discount clears the code field and brings back the full prices and the
        // apply button.
        remove.performClick();
        await("full prices", () -> "150,000 تومان".equals(newPrice("اشتراک یک ماهه")));
        assertEquals("", code.getText().toString());
        assertTrue(apply.isShown());
        assertFalse(remove.isShown());
    }
}
