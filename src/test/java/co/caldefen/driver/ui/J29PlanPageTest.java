/*
 * Checks the result callback of the payment web page: a false result only closes the page, while a
 * true result starts the launcher chain and leaves the page open. The object registered with the
 * WebView under "JSInterface" is cast to the activity type. The test can therefore call back()
 * either through that object or directly on an activity.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.ui.launcher.LauncherActivityNewChain;
import co.caldefen.driver.ui.payment.PaymentWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J29: the plan page's JS back(true, amount) relaunches the app; back(false, …) only closes the page. */
@RunWith(RobolectricTestRunner.class)
public class J29PlanPageTest {

    @Test
    public void paidPageRelaunchesTheApp() {
        NewUi.login("09121111111");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentWebViewActivity.class);
        PaymentWebViewActivity page = Robolectric.buildActivity(PaymentWebViewActivity.class, intent).setup().get();
        // The interface object is cast to PaymentWebViewActivity, so the activity class itself
        // serves as the JS interface.
        PaymentWebViewActivity js = (PaymentWebViewActivity) shadowOf(page.binding.webView).getJavascriptInterface("JSInterface");

        // A false result closes the page without starting any activity.
        js.back(false, "0");
        assertTrue(page.isFinishing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // A second page is built from the same intent, because the first one is already finishing.
        PaymentWebViewActivity paid = Robolectric.buildActivity(PaymentWebViewActivity.class, intent).setup().get();
        paid.back(true, "1500000");
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(LauncherActivityNewChain.class.getName(), next.getComponent().getClassName());
        // After a true result the page is not finishing; it only starts the launcher chain.
        assertFalse(paid.isFinishing());
    }
}
