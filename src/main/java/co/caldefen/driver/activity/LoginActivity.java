/*
 * Runs phone-number login. The user types a number, validatePhone checks it against the pattern 09
 * followed by nine digits and stores it in phoneNumber, and a dialog asks for confirmation.
 * requestLogin then calls the Parse cloud function login with that number; on success
 * onLoginResult opens VerCodeActivity with it, and on failure it logs the error and may show a
 * toast. requestLogin reads the phoneNumber field, so validatePhone must run first, and both the
 * confirm and retry paths keep that order. onCreate also asks for SMS receive permission, forces
 * an English locale and makes the role text open a privacy policy page in a custom tab.
 */
package co.caldefen.driver.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Locale;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_card_view)
    CardView loginCardView;

    private String phoneNumber;

    /**
     * Set by the first back press and never cleared, so the next back press at any later time
     * leaves the screen.
     */
    private boolean backPressedOnce = false;

    TextView roleView;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes login the only activity in a fresh task, so back cannot
        // return to earlier screens. NEW_TASK also allows starting from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The first press only warns with a toast; the second reaches the default back behaviour.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this,
                    "برای خروج دوباره بزنید",
                    Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        ButterKnife.bind(this);

        Locale locale = new Locale("en");

        // Applies the English locale through LocaleUtil right after the layout is set.
        LocaleUtil.setLocale(this, locale);



        // Created once here and captured by the role text listener, which builds a new
        // CustomTabsIntent from it on each tap.
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this,R.color.background));


        // Runtime permission checks exist only from API 23 (M); on older versions the manifest
        // grant applies. Request code 1 tags this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }


        roleView = findViewById(R.id.role_tv);

        roleView.setOnClickListener(view -> {
            openPrivacyPolicy(builder,view);
        });




    }


    @OnClick(R.id.login_btn)
    public void setLoginBtn() {
        // If the number is rejected, nothing happens beyond the shake and toast from
        // validatePhone.
        if (validatePhone()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.is_phone) + "\n" +
                    phoneEdit.getText().toString() + "\n" +
                    getString(R.string.is_correct));
            // Only the positive button proceeds; the negative button has no listener and just
            // dismisses the dialog.
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onPhoneConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        }
    }

    /**
     * check if the entered phone number has correct pattern or not!
     *
     * @return boolean
     */
    private boolean validatePhone() {

        // Stored in the field because requestLogin and onLoginResult read it later. Trimming drops
        // surrounding spaces before matching.
        phoneNumber = phoneEdit.getText().toString().trim();


        // matches requires the whole string to fit the pattern, so exactly 11 characters. For
        // example, 09123456789 passes, while 9123456789 (ten digits) or 0912345678a fail.
        if (phoneNumber.hashCode() != 0 && phoneNumber.length() <= 11 && phoneNumber.matches("09\\d{9}")) {

            return true;
        } else {
            Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
            phoneEdit.startAnimation(animShake);
            Toast.makeText(this, getString(R.string.wrong_phone_num), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void onPhoneConfirmed(DialogInterface dialog, int which) {
        requestLogin();
    }

    private void requestLogin() {

        // Checked before the progress dialog is shown, so an offline attempt shows only the retry
        // dialog.
        if (!Network.isNetworkAvailable(this)) {
            showNoInternetDialog();
            return;
        }

        try {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.wait));
            dialog.show();

            // The cloud function receives the validated number under the key phone_number.
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone_number", phoneNumber);

            // The call runs in the background; onLoginResult receives the same progress dialog so
            // it can dismiss it.
            ParseCloud.callFunctionInBackground("login", params, (FunctionCallback<Object>) (object, e) -> {
                onLoginResult(dialog, object, e);
            });
        } catch (IllegalStateException e) {
            // Only an IllegalStateException raised while setting up the dialog or the call is
            // caught here, and it is just logged.
            e.printStackTrace();
            Log.d("loginActivity", e.getMessage());
        }
    }

    private void showNoInternetDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.no_internet_msg));
            builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onRetryClicked(dialog, which))
                    .show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates again before retrying, which also refreshes phoneNumber from the text field in
     * case it was edited.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        if (validatePhone()) {
            requestLogin();
        }
    }

    private void openPrivacyPolicy(CustomTabsIntent.Builder builder, View view) {

        // Each tap builds a new CustomTabsIntent from the builder created in onCreate.
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse("https://driver-app.example/privacy-policy/"));


    }

    private void onLoginResult(ProgressDialog dialog, Object object, ParseException e) {
        try {
            if (e == null) {
                // the login request has been sent successfully...
                if (isFinishing()) {
                    return;
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The application context starts VerCodeActivity with the same number that was
                // sent to the server.
                VerCodeActivity.start(getApplicationContext(), phoneNumber);
            } else {

               if (isFinishing()) {
                    return;
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Only the exact server message Please wait... gets a toast, while every error is
                // logged below. A NullPointerException here, for example from a null message, is
                // caught and logged by the outer catch.
                if (e.getMessage().equals("Please wait...")) {
                    Toast.makeText(this,
                            "لطفا چند لحظه بعد تلاش کنید...",
                            Toast.LENGTH_SHORT).show();
                }
                Log.d("login", "login error: " + e.getMessage());
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            Log.d("loginActivity", nullPointerException.getMessage());
        }
    }


}
