/*
 * Covers the SMS login flow against StandInBackend, in both forms: two activities (LoginActivity,
 * then VerCodeActivity) and AuthActivity hosting the login fragment until the code fragment
 * appears. Each test starts the backend and logs Parse out in setUp, then reads the sent code back
 * from backend.lastSmsCode. Asynchronous steps are awaited through OldScreens.await, and started()
 * drains the application's queue of started intents to find the one for a given screen. The last
 * two tests cover the refusals: a wrong code, and a malformed phone number that must be rejected
 * before any call.
 */
package co.caldefen.driver.activity;

import static co.caldefen.driver.OldScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.fragment.LoginFragment;
import co.caldefen.driver.ui.MainActivity;

import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J44: phone number on LoginActivity, the SMS code on VerCodeActivity, then the main screen with a session. */
@RunWith(RobolectricTestRunner.class)
public class J44LoginTest {

    /**
     * Eleven digits; the malformed test below uses a seven-digit number.
     */
    private static final String PHONE = "09123333333";
    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() {
        // A backend per test, so codes and users from one test cannot satisfy another's
        // assertions.
        backend = StandInBackend.startForTests();
        app = ApplicationProvider.getApplicationContext();
        // Clears any Parse session a previous test left, so currentUser assertions start from
        // null.
        ParseUser.logOut();
    }

    /** ButterKnife's debounced clicks re-enable themselves through a main-looper post: let it run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last activity started for this class (the permission request is started too). */
    private Intent started(Class<?> activity) {
        // Consumes every queued started intent and keeps the last one whose component matches.
        // Intents without a component are skipped, and because the queue is drained, a later call
        // only sees activities started after this one.
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found = i;
        }
        return found;
    }

    @Test
    public void phoneThenCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(PHONE);
        login.findViewById(R.id.login_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One-element array, so the await lambda can hand the found intent out to the test.
        Intent[] toCode = new Intent[1];
        await("code sent", () -> (toCode[0] = started(VerCodeActivity.class)) != null);
        assertEquals(PHONE, toCode[0].getStringExtra(VerCodeActivity.PHONE_NUMBER));
        // The code screen is built from the very intent the login started, so its extras are the
        // ones the app set.
        VerCodeActivity code = Robolectric.buildActivity(VerCodeActivity.class, toCode[0]).setup().get();
        assertEquals(PHONE, ((TextView) code.findViewById(R.id.phone_tv)).getText().toString());

        ((EditText) code.findViewById(R.id.vercode_edit)).setText(backend.lastSmsCode(PHONE));
        code.findViewById(R.id.login_btn).performClick();
        await("main screen", () -> started(MainActivity.class) != null);

        assertEquals(code.getString(R.string.successful_login), ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, ParseUser.getCurrentUser().getUsername());
        // The new screens read the session from SharedPref, so the Parse token must be copied
        // there on login.
        assertEquals(ParseUser.getCurrentUser().getSessionToken(), SharedPref.getToken());
    }

    @Test
    public void authActivityHostsTheLoginThenTheCodeFragment() {
        // On creation AuthActivity starts LoginActivity, which is asserted next; the fragment is
        // then added by hand to exercise the fragment path.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        auth.getSupportFragmentManager().beginTransaction().add(R.id.container, LoginFragment.newInstance()).commitNow();
        ((EditText) auth.findViewById(R.id.phone_edit)).setText(PHONE);
        auth.findViewById(R.id.login_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fragment[] code = new Fragment[1];
        // Waits for the fragment's view as well, because requireView below throws while it is
        // null.
        await("code step", () -> (code[0] = auth.getSupportFragmentManager().findFragmentByTag("vercode_fragment")) != null
                && code[0].getView() != null);

        ((EditText) code[0].requireView().findViewById(R.id.vercode_edit)).setText(backend.lastSmsCode(PHONE));
        code[0].requireView().findViewById(R.id.login_btn).performClick();
        await("main screen", () -> started(MainActivity.class) != null);
        assertEquals(PHONE, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void wrongCodeIsRefused() {
        // The permission is granted before setup, so the screen registers its SMS receiver,
        // counted below.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Intent intent = new Intent(app, VerCodeActivity.class).putExtra(VerCodeActivity.PHONE_NUMBER, PHONE);
        ActivityController<VerCodeActivity> screen = Robolectric.buildActivity(VerCodeActivity.class, intent).setup();
        VerCodeActivity code = screen.get();
        ((EditText) code.findViewById(R.id.vercode_edit)).setText("1234"); // no code was sent to PHONE since the reset: any code is wrong
        code.findViewById(R.id.login_btn).performClick();
        await("1003", () -> code.getString(R.string.wrong_vercode).equals(ShadowToast.getTextOfLatestToast()));

        // A refused code must neither start another screen nor leave a Parse user.
        assertNull(shadowOf(code).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Exactly one receiver matches the SMS_RECEIVED action while the screen is alive.
        assertEquals(1, shadowOf(app).getReceiversForIntent(sms).size());
        screen.pause().stop().destroy();  // the SMS receiver goes with the screen
        assertTrue(shadowOf(app).getReceiversForIntent(sms).isEmpty());
    }

    @Test
    public void malformedPhoneIsRefusedBeforeAnyCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText("0912345");
        login.findViewById(R.id.login_btn).performClick();

        assertEquals(login.getString(R.string.wrong_phone_num), ShadowToast.getTextOfLatestToast());
        // A null code for the short number shows the request never reached the backend.
        assertNull(backend.lastSmsCode("0912345"));
    }
}
