/*
 * Turns a Parse exception into user feedback by its error code: a toast for a lost connection or
 * for any other code, and for an invalid session token a background logout followed by a toast and
 * a fresh AuthActivity task. handlerParseError is the only entry point; redirectToLogin runs only
 * from the logout callback.
 */
package co.caldefen.driver.helpers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.AuthActivity;

import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * One message per Parse error for the old screens: no connection, an expired session (log out and
 * back to the login steps, as IncreaseEtebarActivity.redirectToLogin does), or a general error.
 */
public class ParseErrorHandler {

    public static void handlerParseError(ParseException e, Context context) {
        // A null exception or context does nothing, so callers can pass the error of a callback
        // straight through.
        if (e == null || context == null) {
            return;
        }
        switch (e.getCode()) {
            case ParseException.CONNECTION_FAILED:
                Toast.makeText(context, context.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                break;
            case ParseException.INVALID_SESSION_TOKEN:
                // The redirect runs in the logout callback whatever that callback's own error is,
                // so the login screen opens even if the logout fails.
                ParseUser.logOutInBackground(e1 -> redirectToLogin(context));
                break;
            default:
                Toast.makeText(context, context.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private static void redirectToLogin(Context context) {
        Toast.makeText(context, context.getString(R.string.login_again), Toast.LENGTH_SHORT).show();
        // Resets the saved auth step to 0 before AuthActivity starts.
        context.getSharedPreferences("auth_state", Context.MODE_PRIVATE).edit()
                .putInt("current_auth_fragment", 0)
                .apply();
        Intent intent = new Intent(context, AuthActivity.class);
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TASK drops the old
        // session's screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
