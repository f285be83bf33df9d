/*
 * Runs a phone sign-in step as a fragment: the host passes the number through newInstance's
 * arguments, the user types a four-digit code, and the code goes with the number to the cloud
 * function verify_user. A returned token is stored in SharedPref and handed to
 * ParseUser.becomeInBackground, and on success the main screen replaces the task. A
 * CountDownTimer, started when the view is made and again after each resend, blocks resending and
 * changing the number while countDownTv is visible, so that view's visibility is the lock's state.
 * validateVerCode must run before submitVerification, because it fills the verCode field the
 * request sends.
 */
package co.caldefen.driver.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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

/**
 * The code-entry step AuthActivity shows after LoginFragment: the 4-digit code goes to
 * "verify_user", the returned session token logs the user in (ParseUser.become) and the main
 * screen opens. The same flow as VerCodeActivity, as a fragment of activity_ver_code's views.
 */
public class VerCodeFragment extends Fragment {

    private static final String ARG_PHONE_NUMBER = "phone_number";
    private static final String ARG_PREVIOUS_PHONE_NUMBER = "previous_phone_number";

    /**
     * Set in onAttach and cleared in onDetach, so code that runs after detach must check it for
     * null.
     */
    private OnFragmentInteractionListener listener;
    private String phoneNumber;
    /**
     * Trimmed code from the last validateVerCode call; submitVerification sends this value, not
     * the field's current text.
     */
    private String verCode;

    private EditText vercodeEdit;
    private TextView countDownTv;
    private TextView countDownMsg;
    private TextView resendCodeBtn;
    /**
     * Latest countdown; each startCountDown replaces it, and onDetach cancels it so its ticks stop
     * updating the views.
     */
    private CountDownTimer timer;

    public VerCodeFragment() {
        // Required empty public constructor
    }

    public static VerCodeFragment newInstance(String phoneNumber, String previousPhoneNumber) {
        VerCodeFragment fragment = new VerCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        args.putString(ARG_PREVIOUS_PHONE_NUMBER, previousPhoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time, so a host without the listener is caught at once.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if (timer != null) timer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ver_code, container, false);
        // Without arguments the number is an empty string, which is still shown and sent as is.
        phoneNumber = getArguments() != null ? getArguments().getString(ARG_PHONE_NUMBER) : "";
        vercodeEdit = view.findViewById(R.id.vercode_edit);
        countDownTv = view.findViewById(R.id.countdown_tv);
        countDownMsg = view.findViewById(R.id.countdown_msg_tv);
        resendCodeBtn = view.findViewById(R.id.resend_code_btn);
        ((TextView) view.findViewById(R.id.phone_tv)).setText(phoneNumber);
        view.findViewById(R.id.login_btn).setOnClickListener(v -> {
            if (validateVerCode()) submitVerification();
        });
        resendCodeBtn.setOnClickListener(v -> resendCode());
        view.findViewById(R.id.change_phone_btn).setOnClickListener(v -> {
            // While the countdown runs, the button only reports the time left; after it ends, the
            // host handles the change.
            if (countDownTv.getVisibility() == View.VISIBLE) {
                showRemainingTime();
            } else if (listener != null) {
                listener.onPhoneChangeRequested();
            }
        });
        // Resending and changing the number are locked for 60 s after the code was sent.
        startCountDown(60000);
        return view;
    }

    /**
     * Shows the countdown and greys the resend text; onFinish hides both texts, and that hiding is
     * what unlocks resendCode and the change-number button.
     */
    private void startCountDown(long millis) {
        countDownTv.setVisibility(View.VISIBLE);
        countDownMsg.setVisibility(View.VISIBLE);
        resendCodeBtn.setTextColor(Color.GRAY);
        timer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                // Minutes, then the leftover seconds, unpadded: 65000 ms gives " 1:5 " and 59000
                // ms gives " 0:59 ".
                countDownTv.setText(String.format(" %d:%d ",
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

    private void showRemainingTime() {
        Toast.makeText(getActivity(), countDownTv.getText() + " " + countDownMsg.getText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Any length but four after trimming fails with a shake and a toast; the characters themselves
     * are not checked.
     */
    private boolean validateVerCode() {
        verCode = vercodeEdit.getText().toString().trim();
        if (verCode.length() != 4) {
            vercodeEdit.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
            Toast.makeText(getActivity(), "لطفا کد ورود را وارد کنید", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitVerification() {
        // Offline, no request is sent; the retry dialog's button runs validation and submission
        // again.
        if (!Network.isNetworkAvailable(getActivity())) {
            showRetryDialog();
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", phoneNumber);
        params.put("vercode", verCode);
        // The dialog is passed along so that the result handlers can dismiss it.
        ParseCloud.callFunctionInBackground("verify_user", params,
                (FunctionCallback<String>) (token, e) -> onVerifyResult(dialog, token, e));
    }

    private void onVerifyResult(ProgressDialog dialog, String token, ParseException e) {
        // The callback can arrive after the fragment is detached, when getActivity is null and the
        // UI calls below would fail.
        if (getActivity() == null) return;
        if (e == null) {
            // The new screens' REST calls carry the same session (SharedPref.getToken()).
            SharedPref.setToken(token);
            // Second async step: the token must become the current ParseUser before the main
            // screen opens.
            ParseUser.becomeInBackground(token, (user, e1) -> onLoginResult(dialog, e1));
        } else {
            dialog.dismiss();
            // Only this exact error message shakes the field and shows wrong_vercode; every other
            // error gets the retry dialog.
            if ("1003".equals(e.getMessage())) {
                vercodeEdit.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                Toast.makeText(getActivity(), getString(R.string.wrong_vercode), Toast.LENGTH_LONG).show();
            } else {
                showRetryDialog();
            }
        }
    }

    private void onLoginResult(ProgressDialog dialog, ParseException e) {
        if (getActivity() == null) return;
        dialog.dismiss();
        if (e != null) {
            showRetryDialog();
            return;
        }
        // Sent with no parameters and no callback, so its result does not hold back the navigation
        // below.
        ParseCloud.callFunctionInBackground("submit_user_conversion", new HashMap<String, Object>());
        Toast.makeText(getActivity(), getString(R.string.successful_login), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the auth screens from the back stack, so Back from the
        // main screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showRetryDialog() {
        // One message and one retry action serve the offline, failed-verify and failed-login cases
        // alike.
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.no_internet_msg))
                .setPositiveButton(getString(R.string.try_again), (d, which) -> {
                    if (validateVerCode()) submitVerification();
                })
                .show();
    }

    private void resendCode() {
        // While the countdown is visible, the request is refused and the remaining time is shown
        // instead.
        if (countDownTv.getVisibility() == View.VISIBLE) {
            showRemainingTime();
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", phoneNumber);
        // Calls login again with the number alone to have a new code sent.
        ParseCloud.callFunctionInBackground("login", params, (FunctionCallback<Object>) (o, e) -> {
            if (getActivity() == null) return;
            dialog.dismiss();
            if (e == null) {
                Toast.makeText(getActivity(), getString(R.string.code_resent), Toast.LENGTH_SHORT).show();
                // After a resend, the lock lasts 80 s rather than the first 60 s.
                startCountDown(80000);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The host must implement this; onPhoneChangeRequested fires only when the change button is
     * pressed after the countdown has ended.
     */
    public interface OnFragmentInteractionListener {
        void onPhoneChangeRequested();
    }
}
