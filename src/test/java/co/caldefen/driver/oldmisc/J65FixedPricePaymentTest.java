/*
 * Tests the one-month purchase screen, which offers points, online payment and, when the server
 * allows it, card-to-card. launch builds the screen with its flag extra, and open also waits for
 * the 150,000 price. payWithPoints confirms the points dialog, and next waits for the activity the
 * screen starts. Several tests change the backend's user while holding the backend's lock, which
 * also holds back its answers, to model points spent elsewhere or a slow or refusing server.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.OldScreens;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.InAppWebviewActivity;
import co.caldefen.driver.activity.IncreaseEtebarActivity;
import co.caldefen.driver.activity.OfflinePaymentActivity;
import co.caldefen.driver.activity.PaymentActivity;
import co.caldefen.driver.activity.ResultPaymentByEtebarActivity;
import co.caldefen.driver.helpers.PremiumPlan;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J65: one month at the config's price, bought with 150 points or online through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class J65FixedPricePaymentTest extends OldMiscTest {

    /** Opens the screen as PaymentActivity.start(context, null, flag) does (1: from the main screen). */
    private static PaymentActivity launch(int flag) {
        return Robolectric.buildActivity(PaymentActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class).putExtra("flag", flag)).setup().get();
    }

    /** Opens the screen (launch) and waits for the price. */
    private PaymentActivity open(int flag) throws Exception {
        PaymentActivity activity = launch(flag);
        TextView price = activity.findViewById(R.id.plan_price_tv);
        // The price is filled in after the screen loads, so the check waits for it; 150,000 is the
        // configured monthly price.
        idleUntil(() -> price.getText().toString().equals("150,000 تومان"));
        // isShown is false if the view or any parent is not visible, so this checks that the
        // discount row is not on screen at all.
        assertFalse(activity.findViewById(R.id.lyt_discount).isShown()); // the new screen's discount row
        return activity;
    }

    /** Clicks the points card and confirms the dialog; returns the dialog's text view. */
    private TextView payWithPoints(PaymentActivity activity) {
        activity.findViewById(R.id.etabar_payment_card_btn).performClick();
        // getLatestDialog returns the most recently shown dialog, which is the confirmation the
        // card just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The detail view is taken before the yes click so callers can read what the dialog says
        // afterwards, such as the not-enough-points message.
        TextView detail = dialog.findViewById(R.id.txt_detail);
        dialog.findViewById(R.id.yes_btn).performClick();
        return detail;
    }

    private Intent next(PaymentActivity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so the array keeps the found intent for
        // the return value.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void pointsBuyOneMonth() throws Exception {
        login("09121111111");
        PaymentActivity activity = open(1);
        payWithPoints(activity);
        Intent result = next(activity);

        assertEquals(ResultPaymentByEtebarActivity.class.getName(), result.getComponent().getClassName());
        // 320 points before, less the 150-point price, leaves 170.
        assertEquals(170L, ((Number) backend.user("09121111111").get("etebar")).longValue());
        // The backend records an end for the premium period; only its presence is checked.
        assertTrue(backend.user("09121111111").get("_premium_until") != null);
        assertEquals("active", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("premium_subscription", ""));
        // The result intent is launched by hand to check that the points result screen reports the
        // payment as done.
        ResultPaymentByEtebarActivity shown = Robolectric.buildActivity(ResultPaymentByEtebarActivity.class, result).setup().get();
        assertEquals("پرداخت شد", ((TextView) shown.findViewById(R.id.result_header_pay_tv)).getText().toString());
    }

    @Test
    public void tooFewPointsLeadToEarningMore() throws Exception {
        login("09121111111");
        PaymentActivity activity = open(0);  // start(context, null, 0): no load behind it
        synchronized (backend) { backend.user("09121111111").put("etebar", 100L); } // spent elsewhere meanwhile
        // The screen loaded while the driver still had enough points, so the refusal below shows
        // that confirming checks the server's 100 against the 150 price.
        TextView detail = payWithPoints(activity);
        Intent next = next(activity);

        assertEquals(IncreaseEtebarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("امتیاز شما کافی نیست", detail.getText().toString());
        // No points are taken and no premium period is set when the check fails.
        assertEquals(100L, ((Number) backend.user("09121111111").get("etebar")).longValue());
        assertEquals(null, backend.user("09121111111").get("_premium_until"));
    }

    @Test
    public void onlineOpensTheGatewayWithTheServersToken() throws Exception {
        login("09121111111");
        PaymentActivity activity = open(1);
        activity.findViewById(R.id.online_payment_card_btn).performClick();
        Intent next = next(activity);

        assertEquals(InAppWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://sep.shaparak.ir/Payment.aspx", next.getStringExtra("arg_content_link"));
        // The gateway gets the token the server saved on the new pending payment row.
        assertEquals(backend.rows("payment").get(0).get("token"), next.getStringExtra("arg_payment_token"));
        assertEquals("pending", backend.rows("payment").get(0).get("status"));
        // The payment row holds ten times the shown price: 150,000 becomes 1,500,000.
        assertEquals(1500000L, ((Number) backend.rows("payment").get(0).get("amount")).longValue());
        // The screen closes itself once the gateway is opened.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSlowServerDoesNotHoldTheOpeningScreen() throws Exception {
        login("09121111111");
        // The latch tells the test that the helper thread now holds the backend's lock, so the
        // screen is launched while the server cannot answer.
        CountDownLatch busy = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        Thread server = new Thread(() -> {
            synchronized (backend) {  // the stand-in answers nothing meanwhile
                backend.user("09121111111").put("etebar", 100L);
                busy.countDown();
                // The lock is held for 3 seconds, and answered is set only at the end of that
                // time.
                try { Thread.sleep(3000); } catch (InterruptedException e) { throw new IllegalStateException(e); }
                answered.set(true);
            }
        });
        server.start();
        busy.await();
        PaymentActivity activity = launch(1);
        // launch has returned while the server was still blocked, so opening the screen does not
        // wait on its fetch.
        assertFalse(answered.get());
        // Once the thread releases the lock, the pending fetch is answered with 100 points.
        server.join();
        // 100 is below the 150-point price, so the screen hides the points option once the fetch
        // lands.
        View points = activity.findViewById(R.id.etabar_payment_card_btn);
        idleUntil(() -> points.getVisibility() == View.GONE);  // the fetched 100 points
    }

    @Test
    public void aFailedFetchSaysSoAndLeavesTheStoredPointsOut() throws Exception {
        // Setting 100 points before login makes the copy of the user stored on the phone carry
        // 100.
        synchronized (backend) { backend.user("09121111111").put("etebar", 100L); }
        login("09121111111");  // stored on the phone: 100 points
        synchronized (backend) { backend.state().get("_User").remove(backend.user("09121111111")); } // the server refuses the user now
        PaymentActivity activity = launch(1);
        idleUntil(() -> ShadowToast.shownToastCount() == 2);  // the plan status's error and the user's
        assertEquals("خطا رخ داد", ShadowToast.getTextOfLatestToast());
        // The points option stays visible: the stored 100 points, which would hide it, are not
        // used when the fetch fails.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etabar_payment_card_btn).getVisibility());
    }

    @Test
    public void cardToCardShowsOnlyWhenTheServerAllowsIt() throws Exception {
        login("09121111111");
        assertEquals(View.GONE, open(1).findViewById(R.id.offline_payment_card_btn).getVisibility()); // flag not fetched yet
        Context app = ApplicationProvider.getApplicationContext();
        OldScreens.openMain(); // the main screen the login leads to fetches the flag
        // The wait holds until the main screen's fetch has stored the flag where
        // PremiumPlan.isCardToCard reads it.
        idleUntil(() -> PremiumPlan.isCardToCard(app));

        // A screen opened after the flag is stored shows the card-to-card option, and tapping it
        // opens the offline payment screen.
        PaymentActivity activity = open(1);
        View offline = activity.findViewById(R.id.offline_payment_card_btn);
        assertEquals(View.VISIBLE, offline.getVisibility());
        offline.performClick();
        assertEquals(OfflinePaymentActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
