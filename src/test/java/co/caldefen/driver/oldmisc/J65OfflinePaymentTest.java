/*
 * Opens the card-to-card screen after login and waits until the card number and the support
 * button's text arrive from the configs. It then checks that the copy button puts the card number
 * on the system clipboard and that the call button starts a dial intent for the support number.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.OfflinePaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J65 (card-to-card part): the card number and support number come from the configs; copy and call work. */
@RunWith(RobolectricTestRunner.class)
public class J65OfflinePaymentTest extends OldMiscTest {

    @Test
    public void showsCardNumberCopiesItAndCallsSupport() throws Exception {
        login("09121111111");
        Context context = ApplicationProvider.getApplicationContext();
        OfflinePaymentActivity activity = Robolectric.buildActivity(OfflinePaymentActivity.class,
                new Intent(context, OfflinePaymentActivity.class)).setup().get();
        TextView card = activity.findViewById(R.id.card_number_tv);
        Button call = activity.findViewById(R.id.call_support_btn);
        // Both values load asynchronously, so the test waits until both are shown before clicking
        // anything.
        idleUntil(() -> card.getText().toString().equals("6037991234567890") && call.getText().toString().equals("تماس با پشتیبانی"));

        activity.findViewById(R.id.copy_card_number_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6037991234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        call.performClick();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09120000000", dial.getDataString());
    }
}
