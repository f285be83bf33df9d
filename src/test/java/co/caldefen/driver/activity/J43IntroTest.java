/*
 * Drives IntroActivity under Robolectric through its slides by tapping buttons found by their
 * visible text. It then checks the two effects of Start: the first-time flag is stored as false,
 * and LoginActivity is the next activity started. The button helper walks the decor view tree, so
 * the test does not depend on view ids for the navigation buttons.
 */
package co.caldefen.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J43: the three intro slides, then Start stores is_first_time_user=false and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class J43IntroTest {

    /**
     * Depth-first search from view; returns the first Button that is visible and whose text equals
     * text, or null when none matches. Hidden buttons are skipped, so a Start button that exists
     * but is not shown still yields null.
     */
    private static Button button(View view, CharSequence text) {
        if (view instanceof Button && text.toString().contentEquals(((Button) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startAfterTheSlidesOpensLogin() {
        Context app = ApplicationProvider.getApplicationContext();
        // setup() drives the activity through create, start and resume, so the slides are laid out
        // before any lookup.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup().get();
        View root = intro.getWindow().getDecorView();
        String start = intro.getString(R.string.start);

        // On the first slide no visible button reads Start yet.
        assertEquals(null, button(root, start));
        // Two NEXT taps move from slide one to slide three, and idling the main looper lets work
        // the tap posted run before the next lookup.
        for (int i = 0; i < 2; i++) {
            button(root, "NEXT").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(intro.findViewById(R.id.slide_title));
        button(root, start).performClick();

        // The default is true, so the assertion also fails when the key was never written.
        assertFalse(app.getSharedPreferences("user_state", Context.MODE_PRIVATE).getBoolean("is_first_time_user", true));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
