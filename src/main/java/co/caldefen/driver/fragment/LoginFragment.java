/*
 * Lets a driver enter a mobile number, asks a Parse cloud function named login to start sign-in
 * for it, and reports success to the hosting activity through OnFragmentInteractionListener. The
 * toolbar button bound by ButterKnife and the in-layout login button both validate the number,
 * show a yes/no confirmation, and call requestLogin on yes. When the view is created, the number
 * saved under current_phone_num in the auth_state preferences is put in the field. If that number
 * is valid, login starts at once, following the SMS permission request on Android M and later.
 * isPhoneValid stores the trimmed input in phoneNumber and requestLogin sends that field, so
 * validation must run before each request.
 */
package co.caldefen.driver.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Network;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link LoginFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class LoginFragment extends Fragment {

    private EditText phoneEdit;
    private Button loginBtn;
    /**
     * Last trimmed number read by isPhoneValid; requestLogin and the success callback use this
     * value, not the live text of the field.
     */
    private String phoneNumber;

    /**
     * Hosting activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener listener;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Toolbar login action, wired through ButterKnife.bind in onCreateView; isPhoneValid shows its
     * own error toast when it returns false, so nothing more is done here on failure.
     */
    @OnClick(R.id.login_btn_in_toolbar)
    void doLogin() {
        if (isPhoneValid()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.is_phone) + "\n" + phoneEdit.getText().toString() + "\n" + getString(R.string.is_correct));
            builder.setPositiveButton(getString(R.string.yes), (dialogInterface, which) -> onPhoneConfirmed(dialogInterface, which))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    private void onNoOpClicked(DialogInterface dialogInterface, int which) {
        Toast.makeText(getActivity(), "this does nothing", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when the login cloud call completes and hides the progress dialog first in both
     * branches. Success hands phoneNumber to the activity. Failure with the message "1002" resets
     * the saved auth step to 0 and shows a toast and a dialog; any other failure shows a generic
     * error toast.
     */
    private void onLoginResult(ProgressDialog progressDialog, Object o, ParseException e) {
        // The NullPointerException catch covers a reply that arrives after onDetach, when listener
        // is null, or after the fragment has lost its activity, or an exception with no message;
        // the reply is then only logged.
        try {
            if (e == null) {
                progressDialog.hide();
                listener.onLoginRequested(phoneNumber);
            }
            else {
                progressDialog.hide();
                Log.wtf("login", "login error: " + e.getMessage());
                if (e.getMessage().equals("1002")) {

                    // go back to the first auth fragment
                    getActivity().getSharedPreferences("auth_state", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("current_auth_fragment", 0)
                            .apply();

                    Toast.makeText(getActivity(), getString(R.string.signup_again), Toast.LENGTH_SHORT).show();

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("این شماره ثبت نشده است. در صورتی که قبلا ثبت نام نکرده اید مجددا ثبت نام کنید.");
                    builder.setPositiveButton("ثبت نام مجدد", (dialogInterface, which) -> onNoOpClicked(dialogInterface, which))
                            .setNegativeButton("بستن", null).show();
                }
                else
                    Toast.makeText(getActivity(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException npe) { npe.printStackTrace(); }
    }

    private void onPhoneConfirmed(DialogInterface dialogInterface, int which) {
        requestLogin();
    }

    private void showPhoneConfirmDialog(View view) {
        if (isPhoneValid()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.is_phone) + "\n" + phoneEdit.getText().toString() + "\n" + getString(R.string.is_correct));
            builder.setPositiveButton(getString(R.string.yes), (dialogInterface, which) -> onConfirmPhoneClicked(dialogInterface, which))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    private void onConfirmPhoneClicked(DialogInterface dialogInterface, int which) {
        requestLogin();
    }

    /**
     * Sends the request only when Network reports connectivity, otherwise offers a retry dialog.
     * The progress dialog is created here and passed into the callback, which hides it on either
     * outcome.
     */
    private void requestLogin() {
        if (Network.isNetworkAvailable(getActivity())) {
            // getString throws IllegalStateException when the fragment has no context; the catch
            // below logs it, and the cloud call is never reached.
            try {
                ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.wait));
                progressDialog.show();
                HashMap<String, Object> params = new HashMap<>();
                params.put("phone_number", phoneNumber);
                // The call runs in the background. The lambda later receives either a result or a
                // ParseException, and onLoginResult tells them apart by checking the exception for
                // null.
                ParseCloud.callFunctionInBackground("login", params, (FunctionCallback<Object>) (o, e) -> onLoginResult(progressDialog, o, e));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        else showNoInternetDialog();
    }

    /**
     * Retry runs onRetryClicked, which validates again to refresh phoneNumber before calling
     * requestLogin; if the network is still missing, this dialog appears again.
     */
    private void showNoInternetDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.no_internet_msg));
            builder.setPositiveButton(getString(R.string.try_again), (dialogInterface, which) -> onRetryClicked(dialogInterface, which)).show();
        } catch (NullPointerException npe) { npe.printStackTrace(); }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance() {
        // The arguments are an empty Bundle; nothing is read from them.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    private void onRetryClicked(DialogInterface dialogInterface, int which) {
        if (isPhoneValid()) requestLogin();
    }

    /**
     * Reads and trims the field into phoneNumber, then accepts only 09 followed by nine digits,
     * eleven characters in all. For example "09123456789" passes, while "9123456789" or
     * "+989123456789" fail. A rejected number shows a toast, so callers need not report it.
     */
    private boolean isPhoneValid() {
        phoneNumber = phoneEdit.getText().toString().trim();
        if (phoneNumber.hashCode() == 0 || phoneNumber.length() > 11 || !phoneNumber.matches("09\\d{9}")) {
            Toast.makeText(getActivity(), getString(R.string.wrong_phone_num), Toast.LENGTH_SHORT).show();
            return false;
        }
        else return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Binds the toolbar button to doLogin; the in-layout login button below is wired by hand
        // and leads to the same confirmation dialog.
        ButterKnife.bind(this, rootView);

        loginBtn = rootView.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(clickedView -> showPhoneConfirmDialog(clickedView));

        phoneEdit    = rootView.findViewById(R.id.phone_edit);
        // The saved number is put into the field first because isPhoneValid reads the field, not
        // the preference.
        SharedPreferences prefs = getActivity().getSharedPreferences("auth_state", Context.MODE_PRIVATE);

        phoneEdit.setText(prefs.getString("current_phone_num", ""));

        // On Android M and later, a missing RECEIVE_SMS permission is requested with code 1 and
        // the automatic login is left to onRequestPermissionsResult. If the permission is already
        // granted, or on older versions, the login happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M Or Over
            if (getActivity().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 1);
            else {
                // Permission has already been granted
                try {
                    // When nothing is saved, short-circuit evaluation skips isPhoneValid, so no
                    // error toast appears. A saved but invalid number shows the toast and clears
                    // the field.
                    if (prefs.getString("current_phone_num", "").isEmpty() || !isPhoneValid())
                        phoneEdit.setText("");
                    else requestLogin();
                } catch (NullPointerException npe) { npe.printStackTrace(); }
            }
        }
        else {
            try {
                if (prefs.getString("current_phone_num", "").isEmpty() || !isPhoneValid())
                    phoneEdit.setText("");
                else requestLogin();
            } catch (NullPointerException npe) { npe.printStackTrace(); }
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context makes attaching fail
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs the same automatic login as onCreateView once the permission dialog closes. The
        // request code and grant results are not checked, so it proceeds whether or not the
        // permission was granted.
        SharedPreferences prefs = getActivity().getSharedPreferences("auth_state", Context.MODE_PRIVATE);

        try {
            if (prefs.getString("current_phone_num", "").isEmpty() || !isPhoneValid()) phoneEdit.setText("");
            else requestLogin();
        } catch (NullPointerException npe) { npe.printStackTrace(); }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called after the login cloud function succeeds, with the validated number that was sent.
         */
        void onLoginRequested(String phoneNumber);
    }
}
