/*
 * Follows one online payment from start to finish. A token is made by calling the
 * init_driver_payment cloud function, and the web screen is opened with it. A simulated page start
 * on the return address then makes that screen finish and open the result screen. result builds a
 * fresh result screen on each call, waits for its content and returns the header, so the same
 * check can run before and after the backend confirms the payment.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.InAppWebviewActivity;
import co.caldefen.driver.activity.ResultPaymentActivity;

import com.parse.ParseCloud;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J64: the gateway page gets the token; its return page opens the result screen, which asks the server whether the plan is active. */
@RunWith(RobolectricTestRunner.class)
public class J64PayOnlineTest extends OldMiscTest {

    /**
     * Each call builds a new result activity whose answer comes from the server after setup;
     * content_layout turns visible only once that answer is shown.
     */
    private String result(Context context) throws Exception {
        ResultPaymentActivity result = Robolectric.buildActivity(ResultPaymentActivity.class,
                new Intent(context, ResultPaymentActivity.class)).setup().get();
        View content = result.findViewById(R.id.content_layout);
        idleUntil(() -> content.getVisibility() == View.VISIBLE);
        return ((TextView) result.findViewById(R.id.result_header_pay_tv)).getText().toString();
    }

    @Test
    public void gatewayReturnShowsTheServersAnswer() throws Exception {
        login("09121111111");
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get(); // the plan sheet's activity
        HashMap<String, Object> params = new HashMap<>();
        params.put("planId", "pl1");
        // The server's init function returns the payment token, which the web screen must carry to
        // the gateway.
        String token = ParseCloud.callFunction("init_driver_payment", params).toString();

        // startForPayment only records a started intent on the application, so the web activity is
        // then built from that intent by hand.
        InAppWebviewActivity.startForPayment(context, "https://sep.shaparak.ir/Payment.aspx", "پرداخت اشتراک", token);
        Intent intent = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        InAppWebviewActivity web = Robolectric.buildActivity(InAppWebviewActivity.class, intent).setup().get();
        assertEquals("https://sep.shaparak.ir/Payment.aspx", ((TextView) web.findViewById(R.id.link_address_tv)).getText().toString());

        WebView page = web.findViewById(R.id.webview);
        // Calling the client's onPageStarted with an address other than the gateway's acts as the
        // redirect back, and the screen must close itself and move on to the result.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://links.example/", null);
        assertTrue(web.isFinishing());
        assertEquals(ResultPaymentActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        assertEquals("پرداخت ناموفق", result(context)); // the gateway stand-in answers unpaid
        backend.confirmPayment(token);                    // the test's own payment
        // After the backend confirms this token, a new result screen reports the payment as done
        // and the local subscription flag turns active.
        assertEquals("پرداخت شد", result(context));
        assertEquals("active", context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("premium_subscription", ""));
    }
}
