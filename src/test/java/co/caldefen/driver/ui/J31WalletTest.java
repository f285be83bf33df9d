/*
 * Opens the wallet web page after login and checks that the URL the activity built carries the
 * saved session token. It then calls back() on the registered JS interface and expects the
 * activity to finish.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.web.UserWalletWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31: the wallet page opens with the driver's session token; its JS back() closes it. */
@RunWith(RobolectricTestRunner.class)
public class J31WalletTest {

    @Test
    public void walletPageCarriesTheTokenAndBackCloses() {
        NewUi.login("09121111111");
        UserWalletWebViewActivity wallet = Robolectric.buildActivity(UserWalletWebViewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), UserWalletWebViewActivity.class)).setup().get();
        // The URL is read from the activity's walletUrl field, not from the WebView's loaded URL.
        assertEquals("https://wallet.company.example/DriverWallet?token=" + SharedPref.getToken() + "&app=driver",
                wallet.walletUrl);
        // A non-empty token rules out a URL with an empty token parameter passing the equality
        // check above.
        assertTrue(SharedPref.getToken().length() > 0);
        ((UserWalletWebViewActivity) shadowOf(wallet.webView).getJavascriptInterface("JSInterface")).back();
        // back() on the interface object finishes this same activity, since the object is cast to
        // the activity type.
        assertTrue(wallet.isFinishing());
    }
}
