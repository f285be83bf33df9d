/*
 * Follows the chat button from the support screen to the support web page. It checks the started
 * intent, the URL the WebView loads, and the back control in the toolbar. The page is built from
 * the intent the support screen started, so it sees the same extras.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.support.SupportActivity;
import co.caldefen.driver.ui.support.SupportWebViewActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J33: from the support screen the driver chats on the support page, opened with the driver's phone and name. */
@RunWith(RobolectricTestRunner.class)
public class J33SupportTest {

    @Test
    public void chatOpensTheSupportPageWithPhoneAndName() {
        NewUi.login("09121111111");
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SupportActivity.class)).setup().get();
        screen.findViewById(R.id.btn_support_chat).performClick();
        // The click starts the chat page directly; the intent is taken from the shadow's queue of
        // started activities.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupportWebViewActivity.class.getName(), next.getComponent().getClassName());

        SupportWebViewActivity page = Robolectric.buildActivity(SupportWebViewActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view_support)).getLastLoadedUrl();
        // The phone is the logged-in driver's; the name after fname= is not compared.
        assertTrue(url, url.startsWith("https://support.example/?phone=09121111111&fname="));
        // A missing name must not reach the URL as the text null.
        assertTrue(url, !url.contains("fname=null"));
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its content description inside the toolbar, not by an id.
        page.findViewById(R.id.toolbar_include).findViewsWithText(back, "بازگشت", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws if no view matched, which also fails the test.
        back.get(0).performClick();
        assertTrue(page.isFinishing());
    }
}
