/*
 * Checks two in-app browser activities, each of which reads its page address from its own extra
 * key and loads it into its WebView. Back presses step through the WebView history before the
 * activity finishes. The history test fakes two visited pages through Robolectric's WebView shadow
 * and counts goBack calls.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.ui.web.InAppBrowserActivity;
import co.caldefen.driver.ui.web.InAppUrlBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** J34: both in-app browsers load the page they are given; back steps through the page's history before closing. */
@RunWith(RobolectricTestRunner.class)
public class J34OpenWebPageTest {

    @Test
    public void browsersLoadTheGivenPage() {
        NewUi.login("09121111111");
        // InAppBrowserActivity takes its address from the "url_browser" extra.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InAppBrowserActivity.class)
                .putExtra("url_browser", "https://app.freight.example/rules");
        InAppBrowserActivity browser = Robolectric.buildActivity(InAppBrowserActivity.class, intent).setup().get();
        assertEquals("https://app.freight.example/rules", shadowOf(browser.binding.webView).getLastLoadedUrl());

        // InAppUrlBrowserActivity takes its address from the "in_app_url" extra instead.
        Intent urlIntent = new Intent(ApplicationProvider.getApplicationContext(), InAppUrlBrowserActivity.class)
                .putExtra("in_app_url", "https://app.freight.example/news");
        InAppUrlBrowserActivity urlBrowser = Robolectric.buildActivity(InAppUrlBrowserActivity.class, urlIntent).setup().get();
        assertEquals("https://app.freight.example/news", shadowOf(urlBrowser.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesToThePreviousPageFirst() {
        // There is no login in this test; the browser opens without a session.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InAppUrlBrowserActivity.class)
                .putExtra("in_app_url", "https://app.freight.example/news");
        InAppUrlBrowserActivity browser = Robolectric.buildActivity(InAppUrlBrowserActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(browser.binding.webView);
        // Two entries give the history one step to go back.
        page.pushEntryToHistory("https://app.freight.example/news");
        page.pushEntryToHistory("https://app.freight.example/news/2");
        browser.onBackPressed();
        // The first press calls goBack once instead of finishing.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // With no earlier page left, the second press finishes the browser.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
