/*
 * Hosts the sign-in flow: it writes which auth step is current, and the phone number, into the
 * "auth_state" preferences, then either opens LoginActivity or swaps a VerCodeFragment into the
 * container. onCreate always records the login step with an empty phone number and starts
 * LoginActivity. The two fragment callbacks then move between the verification step and the login
 * screen, updating the stored step each time.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.LoginFragment;
import co.caldefen.driver.fragment.VerCodeFragment;
import co.caldefen.driver.helpers.LocaleUtil;

import java.util.Locale;

public class AuthActivity extends AppCompatActivity implements   VerCodeFragment.OnFragmentInteractionListener,  LoginFragment.OnFragmentInteractionListener{


    /**
     * These values are stored under "current_auth_fragment" to record the current step.
     */
    public static final int SIGNUP_FRAG = 0;
    public static final int LOGIN_FRAG = 1;
    public static final int VERCODE_FRAG = 2;

    private FragmentManager fragmentManager = null;
    private VerCodeFragment verCodeFragment = null;
    private SharedPreferences authPrefs = null;

    /**
     * Nothing here resets this flag, so after the first back press every later one goes straight
     * to the default back handling.
     */
    private boolean backPressedOnce = false;

    /**
     * Stays the empty string here; it is passed as the second argument to
     * VerCodeFragment.newInstance.
     */
    private String phoneNumber = "";


    public static void start(Context context) {
        Intent starter = new Intent(context, AuthActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce)
            super.onBackPressed();
        else {
            backPressedOnce = true;
            // The first press only shows a toast and consumes the event; leaving needs a second
            // press.
            Toast.makeText(AuthActivity.this, "برای خروج دوباره بزنید", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        fragmentManager = getSupportFragmentManager();
        authPrefs = this.getSharedPreferences("auth_state", Context.MODE_PRIVATE);
        showLoginActivity("");
        LocaleUtil.setLocale(this, new Locale("en"));
    }

    @Override
    public void onLoginRequested(final String phoneNumber) {
        try {
            // dismiss keyboard
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view holds focus, and then there is no window
            // token to hide the keyboard from.
            if(imm !=null && getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            // Each apply commits its own edit, so the step and the number are written as two
            // separate asynchronous saves.
            authPrefs.edit().putInt("current_auth_fragment", VERCODE_FRAG).apply();
            authPrefs.edit().putString("current_phone_num", phoneNumber).apply();
            verCodeFragment = VerCodeFragment.newInstance(phoneNumber, this.phoneNumber);
            // replace removes whatever fragment is in the container and adds the verification
            // fragment under the tag "vercode_fragment".
            fragmentManager.beginTransaction()
                    .replace(R.id.container, verCodeFragment, "vercode_fragment")
                    .commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPhoneChangeRequested() {
        authPrefs.edit().putInt("current_auth_fragment", LOGIN_FRAG).apply();
        LoginActivity.start(this);
    }

    /**
     * Despite taking a phone number, this always opens LoginActivity; the number is only written
     * to preferences, with the login step.
     */
    public void showLoginActivity(final String phoneNumber) {
        authPrefs.edit().putInt("current_auth_fragment", LOGIN_FRAG).apply();
        authPrefs.edit().putString("current_phone_num", phoneNumber).apply();
        LoginActivity.start(this);
    }
}
