/*
 * Runs the phone-verification screen: it reads the phone number from its intent and takes a code
 * either typed by the user or pulled from an incoming SMS, then sends both to the "verify_user"
 * cloud function. A successful call returns a session token, which is saved through SharedPref and
 * passed to ParseUser.becomeInBackground; once that succeeds, "submit_user_conversion" is fired
 * and MainActivity starts in a new task. Resend and change-number actions are blocked while
 * countDownTv is visible, and the timers started in onCreate and handleResendResult hide it when
 * they finish. DriverApplication's visibility flag, set in onResume and onPause, decides whether
 * an SMS code goes through the dialog path or the silent path.
 */
package co.caldefen.driver.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.DriverApplication;
import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.ui.MainActivity;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VerCodeActivity extends AppCompatActivity {

    /**
     * Intent extra key that start() writes the phone number under and onCreate reads it back from.
     */
    public static final String PHONE_NUMBER = "phone_number";
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.countdown_tv)
    TextView countDownTv;
    @BindView(R.id.resend_code_btn)
    TextView resendCodeBtn;
    @BindView(R.id.countdown_msg_tv)
    TextView countDownMsg;
    @BindView(R.id.phone_tv)
    TextView currentphoneTv;
    @BindView(R.id.ver_code_card_view)
    CardView verCodeCardView;

    /**
     * Set once in onCreate from the intent, then sent as "phone_number" by the verify and resend
     * calls.
     */
    private String phoneNumber;

    private BroadcastReceiver smsReceiver;

    @BindView(R.id.vercode_edit)
    EditText vercodeEdit;

    /**
     * Shared input of both submit methods: validateVerCode fills it from the edit text, or the SMS
     * receiver sets it directly when the screen is not visible.
     */
    private String verCode;
    private String logTag = "sms";

    /**
     * Runs on the Parse callback after becomeInBackground; the progress dialog is dismissed on both
     * branches so it never stays on screen.
     */
    private void handleLoginResult(ProgressDialog dialog, ParseUser user, ParseException e) {
        if (e == null) {
            try {
                dialog.dismiss();
                // The conversion call is fire-and-forget, so MainActivity starts without waiting
                // for its result.
                submitUserConversion();
                Toast.makeText(VerCodeActivity.this, getString(R.string.successful_login), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(VerCodeActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back in
                // MainActivity cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        } else {
            dialog.dismiss();
            showErrorDialog();
        }
    }

    /**
     * Callback of the interactive "verify_user" call. On success the token is stored before
     * becoming the user, and the dialog stays up until handleLoginResult dismisses it. On failure
     * the dialog is hidden: a "1003" message shakes the field and shows the wrong-code toast, and
     * any other message opens the retry dialog.
     */
    private void handleVerifyResult(ProgressDialog dialog, String sessionToken, ParseException e) {
        if (e == null) {
            SharedPref.setToken(sessionToken);
            ParseUser.becomeInBackground(sessionToken, (user, e1) -> handleLoginResult(dialog, user, e1));
        } else {
            dialog.hide();
            switch (e.getMessage()) {
                case "1003":
                    Animation shakeAnimation = AnimationUtils.loadAnimation(VerCodeActivity.this, R.anim.shake);
                    vercodeEdit.startAnimation(shakeAnimation);
                    Toast.makeText(VerCodeActivity.this, getString(R.string.wrong_vercode), Toast.LENGTH_LONG).show();
                    break;
                default:
                    showErrorDialog();
            }
        }
    }

    /**
     * Silent counterpart of handleLoginResult for verifications triggered by SMS: there is no
     * dialog, and if becomeInBackground fails nothing is shown.
     */
    private void handleAutoLoginResult(ParseUser user, ParseException e) {
        if (e == null) {
            try {
                submitUserConversion();
                Toast.makeText(VerCodeActivity.this, getString(R.string.successful_login), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(VerCodeActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Silent counterpart of handleVerifyResult: only a "1003" failure reaches the user, as a
     * toast, and any other error is dropped.
     */
    private void handleAutoVerifyResult(String sessionToken, ParseException e) {
        if (e == null) {
            SharedPref.setToken(sessionToken);
            ParseUser.becomeInBackground(sessionToken, (user, e1) -> handleAutoLoginResult(user, e1));
        } else {
            switch (e.getMessage()) {
                case "1003":
                    Toast.makeText(VerCodeActivity.this, getString(R.string.wrong_vercode), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Callback of the resend request. On success it shows the countdown views, greys the resend
     * text and starts an 80-second timer (8000 * 10 ms). Until onFinish hides countDownTv,
     * resendCode and changePhoneBtn only report the remaining time.
     */
    private void handleResendResult(ProgressDialog dialog, Object result, ParseException e) {
        if (e == null) {
            dialog.hide();
            Toast.makeText(VerCodeActivity.this, getString(R.string.code_resent), Toast.LENGTH_SHORT).show();
            countDownTv.setVisibility(View.VISIBLE);
            countDownMsg.setVisibility(View.VISIBLE);
            resendCodeBtn.setTextColor(Color.GRAY);
            new CountDownTimer(8000 * 10, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Prints whole minutes and leftover seconds without zero padding: 80000 ms
                    // shows " 1:20 " and 65000 ms shows " 1:5 ".
                    countDownTv.setText("" + String.format(" %d:%d ",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                // Hiding countDownTv is what unlocks resendCode() and changePhoneBtn(), since both
                // check its visibility.
                public void onFinish() {
                    countDownMsg.setVisibility(View.GONE);
                    countDownTv.setVisibility(View.GONE);
                    resendCodeBtn.setTextColor(Color.MAGENTA);
                }
            }.start();
        } else {
            dialog.hide();
            Toast.makeText(VerCodeActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retry from the no-internet dialog validates the field again, so if it no longer holds 4
     * characters the user only sees the shake and toast.
     */
    private void onRetryClick(DialogInterface dialogInterface, int i) {
        if (validateVerCode()) {
            submitVerification();
        }
    }

    /**
     * Retry from the error dialog follows the same validate-then-submit path as the login button.
     */
    private void onRetryDialogClick(DialogInterface dialogInterface, int i) {
        if (validateVerCode()) {
            submitVerification();
        }
    }

    /**
     * Entry point for this screen; NEW_TASK lets callers pass a non-Activity context, and
     * CLEAR_TASK makes this screen the root of the task.
     */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, VerCodeActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Needs verCode to be set by validateVerCode first. The progress dialog created here is hidden
     * by handleVerifyResult on failure or dismissed by handleLoginResult on success. Without a
     * network connection the no-internet dialog is shown instead.
     */
    private void submitVerification() {
        try {
            if (Network.isNetworkAvailable(this)) {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getString(R.string.wait));
                dialog.show();
                Map<String, Object> params = new HashMap<>();
                params.put("phone_number", phoneNumber);
                params.put("vercode", verCode);

                ParseCloud.callFunctionInBackground("verify_user", params,
                        (FunctionCallback<String>) (sessionToken, e) -> handleVerifyResult(dialog, sessionToken, e));
            } else {
                showNoInternetDialog();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same "verify_user" request without a progress dialog; the SMS receiver uses it
     * when the activity is not visible. It checks the network against the application context but
     * still falls back to the no-internet dialog.
     */
    private void autoSubmitVerification() {
        try {
            if (Network.isNetworkAvailable(getApplicationContext())) {
                Map<String, Object> params = new HashMap<>();
                params.put("phone_number", phoneNumber);
                params.put("vercode", verCode);

                ParseCloud.callFunctionInBackground("verify_user", params,
                        (FunctionCallback<String>) (sessionToken, e) -> handleAutoVerifyResult(sessionToken, e));
            } else {
                showNoInternetDialog();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VerCodeActivity.this);
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again),
                (dialogInterface, i) -> onRetryClick(dialogInterface, i))
                .show();
    }

    /**
     * Shown for verification errors other than "1003". It reuses the no-internet message, and its
     * retry button runs validation and submitVerification again.
     */
    private void showErrorDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(VerCodeActivity.this);
            builder.setMessage(getString(R.string.no_internet_msg));
            builder.setPositiveButton(getString(R.string.try_again),
                    (dialogInterface, i) -> onRetryDialogClick(dialogInterface, i))
                    .show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty parameter map and registers no callback, so neither the server's result nor
     * its errors are seen here.
     */
    private void submitUserConversion() {
        try {
            Map<String, Object> params = new HashMap<>();
            ParseCloud.callFunctionInBackground("submit_user_conversion", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validating form
     */
    private boolean validateVerCode() {
        // The trimmed text is stored in verCode even when it is rejected. Only the length is
        // checked: " 1234 " passes as "1234", "12345" fails, and "ab12" also passes.
        verCode = vercodeEdit.getText().toString().trim();
        if (verCode.length() != 4) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(VerCodeActivity.this, R.anim.shake);
            vercodeEdit.startAnimation(shakeAnimation);
            Toast.makeText(VerCodeActivity.this, "لطفا کد ورود را وارد کنید", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @OnClick(R.id.change_phone_btn)
    public void changePhoneBtn() {

        // While the lockout countdown is visible this shows the remaining time plus the message
        // instead of going back to LoginActivity.
        if (countDownTv.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, countDownTv.getText() + " " + countDownMsg.getText(), Toast.LENGTH_SHORT)
                    .show();
        } else {
            LoginActivity.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code);
        ButterKnife.bind(this);

        // A color resource is loaded as a drawable and used as the window background.
        Drawable img = ContextCompat.getDrawable(this, R.color.background);
        getWindow().setBackgroundDrawable(img);
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        currentphoneTv.setText(phoneNumber);
        // Joins the bodies of all PDUs in the broadcast, keeps only the digits and submits them
        // when 4 or 5 digits remain.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get SMS map from Intent
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    try {
                        Object[] pdus = (Object[]) bundle.get("pdus");

                        // A missing "pdus" extra gives a zero-length array, so the loop is
                        // skipped, code stays empty and nothing is submitted.
                        final SmsMessage[] smsMessages = new SmsMessage[pdus != null ? pdus.length
                                : 0];
                        String origin = "";
                        String sms = "";
                        for (int i = 0; i < smsMessages.length; i++) {
                            // Get SMS header info
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From M onward the "format" extra tells createFromPdu whether the
                                // PDU is 3GPP or 3GPP2.
                                String format = bundle.getString("format");
                                // Construct SMSMessage from PDU byte[]
                                if (pdus != null)
                                    smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                            } else {
                                // If Android version L or older:
                                // Construct SMSMessage from PDU byte[]
                                if (pdus != null)
                                    smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            }
                            // Every part after the first is appended with a trailing newline.
                            // Parts "Code 12" and "34" give "Code 12" + "34\n".
                            sms += smsMessages[i].getMessageBody();
                            sms += "\n";
                            // The first part resets the text to its own body
                            if (i == 0) {
                                origin = smsMessages[i].getOriginatingAddress();
                                sms = smsMessages[i].getMessageBody();
                            }

                        }
                        Log.i(logTag, "sms Origin: " + origin);
                        Log.i(logTag, origin);

                        // Every digit in the text counts, so other numbers merge into the code:
                        // "Code 1234" gives "1234", while "Code 1234, 5 min" gives "12345".
                        String code = sms.replaceAll("[^0-9]", "");

                        // When the screen is visible the code goes through the edit text and
                        // validateVerCode, so a 5-digit result is rejected there with a shake.
                        // When it is not visible, verCode is set directly and
                        // autoSubmitVerification runs without the 4-character check.
                        if (code.length() == 4 || code.length() == 5) {
                            try {
                                if (DriverApplication.isActivityVisible()) {
                                    vercodeEdit.setText(code);
                                    if (validateVerCode()) {
                                        submitVerification();
                                    }
                                } else {
                                    verCode = code;
                                    autoSubmitVerification();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // On M and later the receiver is registered only if RECEIVE_SMS is granted when the screen
        // is created. Requiring BROADCAST_SMS limits delivery to senders that hold that
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
                registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"),
                        Manifest.permission.BROADCAST_SMS, null);
            }
        } else {
            registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"),
                    Manifest.permission.BROADCAST_SMS, null);
        }
        // Starts a 60-second lockout when the screen opens. It shares its tick and finish logic
        // with the resend timer, and the same visibility check blocks resend and change-number.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                countDownTv.setText("" + String.format(" %d:%d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                countDownMsg.setVisibility(View.GONE);
                countDownTv.setVisibility(View.GONE);
                resendCodeBtn.setTextColor(Color.MAGENTA);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered: RECEIVE_SMS was not granted when the screen opened.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the visibility flag that the SMS receiver reads, so codes arriving now take the
        // silent auto-submit path.
        DriverApplication.activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the flag back so that SMS codes are filled into the field and submitted with the
        // dialog.
        DriverApplication.activityResumed();
    }

    @OnClick(R.id.login_btn)
    public void setLoginBtn() {
        if (validateVerCode()) {
            submitVerification();
        }
    }

    @OnClick(R.id.resend_code_btn)
    public void resendCodeBtn() {
        resendCode();
    }

    /**
     * Asks for a new code only when the countdown is hidden, by calling the "login" cloud function
     * with the phone number. handleResendResult then hides the dialog and restarts the lockout.
     */
    public void resendCode() {

        try {
            if (countDownTv.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, countDownTv.getText() + " " + countDownMsg.getText(), Toast.LENGTH_SHORT)
                        .show();
            } else {
                final ProgressDialog dialog = new ProgressDialog(VerCodeActivity.this);
                dialog.setMessage(getString(R.string.wait));
                dialog.show();
                Map<String, Object> params = new HashMap<>();
                params.put("phone_number", phoneNumber);

                ParseCloud.callFunctionInBackground("login", params,
                        (FunctionCallback<Object>) (result, e) -> handleResendResult(dialog, result, e));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

}
