/*
 * Passes ParseExceptions to ParseErrorHandler.handlerParseError and checks how it reacts. An
 * invalid session token logs the Parse user out, shows the login-again toast, resets the stored
 * auth step and restarts AuthActivity in a fresh task. Connection and script errors only show a
 * toast and leave both the session and navigation alone.
 */
package co.caldefen.driver.helpers;

import static co.caldefen.driver.OldScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;

import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** The error rules the old screens share: an expired session logs out and goes back to the login steps. */
@RunWith(RobolectricTestRunner.class)
public class ParseErrorHandlerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInBackend backend = StandInBackend.startForTests();
        app = ApplicationProvider.getApplicationContext();
        // A live session is needed so the logout in the first test is observable.
        ParseUser.become(backend.sessionFor("09125555555"));
    }

    @Test
    public void invalidSessionLogsOutAndOpensAuth() {
        ParseErrorHandler.handlerParseError(new ParseException(ParseException.INVALID_SESSION_TOKEN, "invalid session token"), app);
        // The logout completes asynchronously, so the test waits for both the cleared user and the
        // toast.
        await("logout", () -> ParseUser.getCurrentUser() == null && ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.login_again), ShadowToast.getTextOfLatestToast());
        // The stored auth step is reset to 0; the default of -1 makes a missing key fail.
        assertEquals(0, app.getSharedPreferences("auth_state", Context.MODE_PRIVATE).getInt("current_auth_fragment", -1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("co.caldefen.driver.activity.AuthActivity", next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the back stack is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void otherErrorsOnlyTell() {
        // A connection failure maps to the no-internet message.
        ParseErrorHandler.handlerParseError(new ParseException(ParseException.CONNECTION_FAILED, "offline"), app);
        assertEquals(app.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast());
        // A script error maps to the generic error message.
        ParseErrorHandler.handlerParseError(new ParseException(ParseException.SCRIPT_ERROR, "4009"), app);
        assertEquals(app.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());

        // These errors keep the user logged in and start no activity.
        assertNotNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
