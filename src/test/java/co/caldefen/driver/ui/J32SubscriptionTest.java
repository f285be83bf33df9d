/*
 * Builds the subscription detail screen for two drivers, one subscribed and one not, logging in
 * first each time and passing the plan name as an intent extra. Each test waits for the status
 * text to reach its expected value before reading the other fields, because the screen fills them
 * in after loading.
 */
package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.subscription.SubscriptionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J32: the subscription screen shows the plan, and the status and days left that get_user_premium_subscription_v2 tells. */
@RunWith(RobolectricTestRunner.class)
public class J32SubscriptionTest {

    /**
     * Logs in with the given phone before building the screen, so the screen loads for that
     * driver.
     */
    private SubscriptionDetailActivity open(String phone) {
        NewUi.login(phone);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubscriptionDetailActivity.class)
                .putExtra("PlanName", "اشتراک یک ماهه");
        return Robolectric.buildActivity(SubscriptionDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of a TextView on the screen by view id.
     */
    private static String text(SubscriptionDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void subscribedDriverSeesStatusAndDaysLeft() {
        SubscriptionDetailActivity screen = open("09122222222");
        // Waits on the status, which is filled in asynchronously; reading it right after setup
        // could see the text as it was before loading.
        await("the subscription", () -> "active".equals(text(screen, R.id.tv_subscription_status)));
        assertEquals("اشتراک یک ماهه", text(screen, R.id.tv_subscription_plan_name));
        // This driver's subscription has 20 days left in the backend data.
        assertEquals("20 روز باقی‌مانده", text(screen, R.id.tv_subscription_remaining));
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void driverWithoutSubscriptionSeesItInactive() {
        SubscriptionDetailActivity screen = open("09121111111");
        await("the subscription", () -> "inactive".equals(text(screen, R.id.tv_subscription_status)));
        // Without a subscription, the days-left text still shows, with a zero count.
        assertEquals("0 روز باقی‌مانده", text(screen, R.id.tv_subscription_remaining));
    }
}
