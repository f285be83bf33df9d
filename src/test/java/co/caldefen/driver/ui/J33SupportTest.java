package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.support.SupportActivity;
import co.caldefen.driver.ui.support.SupportWebViewActivity;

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
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupportWebViewActivity.class.getName(), next.getComponent().getClassName());

        SupportWebViewActivity page = Robolectric.buildActivity(SupportWebViewActivity.class, next).setup().get();
        String url = page.getUrl(); // the URL its WebView is told to load
        assertTrue(url, url.startsWith("https://support.example/?phone=09121111111&fname="));
        assertTrue(url, !url.contains("fname=null"));
    }
}
