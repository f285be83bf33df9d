/*
 * Follows a bank payment up to the gateway page. The test asks the backend for a payment token
 * through the coroutine API, then opens the gateway screen with that token. It reads what the
 * WebView posted through the PostingWebView shadow, which the class-level @Config installs for
 * every WebView in this test. It then pushes two pages into the WebView history to show that back
 * moves within the gateway before it closes the screen.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.network.service.UserApi;
import co.caldefen.driver.ui.web.WebViewBrowser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.StandInBackend;

/** J30: the gateway screen POSTs the payment's token and the return address to the bank; the payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = J30BankGatewayTest.PostingWebView.class)
public class J30BankGatewayTest {

    /** Robolectric's WebView shadow keeps loadUrl only: this one also keeps what postUrl sends. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * These hold the last URL and decoded body given to postUrl; both stay null if the page
         * never posts.
         */
        String postedUrl;
        String postedBody;

        /**
         * Only records its arguments and loads nothing; the body is decoded as UTF-8 so it can be
         * compared as a string.
         */
        @Implementation
        protected void postUrl(String url, byte[] body) {
            postedUrl = url;
            postedBody = new String(body, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void gatewayGetsTheTokenAndBackStepsThroughItsPages() throws Exception {
        StandInBackend backend = NewUi.login("09121111111");
        UserApi api = ((CaldefenApplication) ApplicationProvider.getApplicationContext()).getRetrofit().create(UserApi.class);
        // initDriverPayment is a suspend function, so Java calls it inside runBlocking and passes
        // the continuation through; the answer comes back as a map.
        HashMap<?, ?> answer = (HashMap<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.initDriverPayment("pl1", null, continuation)); // as the purchase dialog PurchaseSubscriptionDialog asks
        // The payment token sits under "result" in the answer map.
        String token = (String) answer.get("result");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewBrowser.class).putExtra("payment_token", token);
        WebViewBrowser gateway = Robolectric.buildActivity(WebViewBrowser.class, intent).setup().get();
        // This cast works only because @Config installs PostingWebView as the WebView shadow.
        PostingWebView page = (PostingWebView) shadowOf(gateway.binding.webView);
        assertEquals("https://sep.shaparak.ir/Payment.aspx", page.postedUrl);
        // The body is form-encoded: Token and RedirectUrl joined by "&", with the token from the
        // backend.
        assertEquals("Token=" + token + "&RedirectUrl=https://happy.company.example/checkPayment_v3", page.postedBody);
        assertEquals("pending", backend.rows("payment").get(0).get("status")); // billing answers unpaid

        // Two history entries give the WebView a previous page, so the first back press can go
        // back instead of closing.
        page.pushEntryToHistory("https://sep.shaparak.ir/Payment.aspx");
        page.pushEntryToHistory("https://sep.shaparak.ir/Card.aspx");
        gateway.onBackPressed(); // back inside the gateway steps back a page, not out of the payment
        // The shadow counts exactly one goBack call.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(gateway.isFinishing());
        // After one goBack there is no earlier page left, so this press closes the screen.
        gateway.onBackPressed();
        assertTrue(gateway.isFinishing());
    }
}
