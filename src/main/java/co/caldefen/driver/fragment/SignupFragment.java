/*
 * Collects a driver's signup details, checks them, and sends them to the Parse cloud function
 * "signup_driver". Phone and name are read from text fields in validateInput. The ostan, city,
 * vehicle and barbar strings arrive through the public setters, each of which dismisses the picker
 * dialog that the matching card click opened. Those strings are the shared state that validation,
 * submission and analytics all read. Both signup buttons run validation, then a confirm dialog,
 * then submitSignup, whose callback onSignupResult either hands the number to the host listener or
 * handles the error. The host activity must implement OnFragmentInteractionListener.
 */
package co.caldefen.driver.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Network;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

public class SignupFragment extends Fragment {
    /**
     * The host activity, set in onAttach and cleared in onDetach. A callback that uses it after
     * detaching hits null, and onSignupResult catches that NullPointerException.
     */
    private OnFragmentInteractionListener mListener;

    private EditText phoneEdit, nameEdit;
    private LinearLayout signupButton;
    private TextView loginButton;

    private CardView ostanHolder, cityHolder, vehicleHolder, barbarHolder;
    private TextView ostanText, cityText, vehicleText, barbarText;

    /**
     * Each picker is assigned only when its card is clicked, and the matching setter dismisses it.
     * A setter called before its card was clicked would therefore fail on a null dialog.
     */
    private OstanPickerDialog ostanDialog;
    private CityPickerDialog cityDialog;
    private VehiclePickerDialogFragment vehicleDialog;
    private BarbarPickerDialogFragment barbarDialog;

    private FragmentManager fragmentManager;

    /**
     * phoneNumber and name are filled by validateInput, and the rest by the setters. The payload,
     * the analytics bundle and the login hand-off read these fields, not the views.
     */
    private String phoneNumber = "", name = "", ostan = "", city = "", vehicle = "", barbar = "";
    /**
     * Sent as v_model. Nothing in this class assigns it, so it goes out as 0.
     */
    private int vehicleModel = 0;

    private FirebaseAnalytics analytics;

    /**
     * Called only after validateInput has passed, so it sends the stored fields as they are.
     * Showing the progress dialog can throw BadTokenException when the activity window is gone.
     * That and NullPointerException are caught and printed, and in that case the request is not
     * sent.
     */
    private void submitSignup() {
        try {
            if (Network.isNetworkAvailable(getActivity())) {
                // The dialog is handed to the callback so onSignupResult can hide it whichever way
                // the call ends.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.wait));
                progressDialog.show();
                // city and barbar go out empty when their cards were hidden and validation skipped
                // them.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("phone_number", phoneNumber);
                params.put("name", name);
                params.put("living_ostan", ostan);
                params.put("living_city", city);
                params.put("vehicle", vehicle);
                params.put("barbar", barbar);
                params.put("v_model", vehicleModel);
                ParseCloud.callFunctionInBackground("signup_driver", params, (object, parseException) -> onSignupResult(progressDialog, object, parseException));
            } else {
                // Offline, no request is made. The retry dialog runs validation again before
                // trying.
                showNoInternetDialog();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-reads both text fields into the stored fields, then checks the rules in order. The first
     * failing rule shows a toast and the method returns false; it returns true only if all pass.
     * The phone must be "09" plus nine digits, eleven characters in all: "09123456789" passes,
     * while "9123456789" and "0912345678" fail. The name must be 1 to 30 characters after
     * trimming.
     */
    private boolean validateInput() {
        phoneNumber = phoneEdit.getText().toString().trim();
        name = nameEdit.getText().toString().trim();
        if (phoneNumber.hashCode() == 0 || phoneNumber.length() > 11 || !phoneNumber.matches("09\\d{9}")) {
            Toast.makeText(getActivity(), getString(R.string.wrong_phone_num), Toast.LENGTH_SHORT).show();
        } else if (name.length() == 0) {
            Toast.makeText(getActivity(), "نام نباید خالی باشد", Toast.LENGTH_SHORT).show();
        } else if (name.length() > 30) {
            Toast.makeText(getActivity(), "نام انتخاب شده خیلی طولانی است. باید حداکثر 30 کاراکتر باشد.", Toast.LENGTH_SHORT).show();
        } else if (ostan.hashCode() == 0) {
            Toast.makeText(getActivity(), "لطفا استان و شهر محل زندگی خود را انتخاب کنید", Toast.LENGTH_SHORT).show();
        } else if (cityHolder.getVisibility() == View.VISIBLE && city.hashCode() == 0) {
            Toast.makeText(getActivity(), "شهر خود را نیز انتخاب کنید", Toast.LENGTH_SHORT).show();
        } else if (vehicle.hashCode() == 0) {
            Toast.makeText(getActivity(), "ماشین و باربر خود را تعیین کنید", Toast.LENGTH_SHORT).show();
        } else if (barbarHolder.getVisibility() == View.VISIBLE && barbar.hashCode() == 0) {
            Toast.makeText(getActivity(), "باربر خود را نیز تعیین کنید", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Validates first, so the confirm dialog appears only for acceptable input. The message shows
     * the raw field text, which is phoneNumber before the trimming validateInput applied.
     */
    private void onSignupClicked(View view) {
        if (validateInput()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.is_phone) + "\n" + phoneEdit.getText().toString() + "\n" + getString(R.string.is_correct));
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onSignupConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    private void onSignupConfirmed(DialogInterface dialog, int which) {
        submitSignup();
    }

    /**
     * Same flow as onSignupClicked, reached from the alternative signup link. Both end in
     * submitSignup.
     */
    private void onAltSignupClicked(View view) {
        if (validateInput()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.is_phone) + "\n" + phoneEdit.getText().toString() + "\n" + getString(R.string.is_correct));
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> onAltSignupConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    private void onAltSignupConfirmed(DialogInterface dialog, int which) {
        submitSignup();
    }

    /**
     * Passes an empty number, unlike onLoginDialogConfirmed, which passes the number that was
     * already registered.
     */
    private void onLoginClicked(View view) {
        mListener.showLoginFragment("");
    }

    public interface OnFragmentInteractionListener {
        void onLoginRequested(String phoneNumber);

        void showLoginFragment(String phoneNumber);
    }

    private void onOstanClicked(View view) {
        ostanDialog = OstanPickerDialog.newInstance();
        ostanDialog.show(fragmentManager, "ostan_picker_dialog");
    }

    private void onCityClicked(View view) {
        // The city picker is built from the current ostan, so it depends on setOstan having run.
        // Before any pick it receives whatever ostan still holds.
        cityDialog = CityPickerDialog.newInstance(ostan);
        cityDialog.show(fragmentManager, "city_picker_dialog");
    }

    private void onVehicleClicked(View view) {
        vehicleDialog = VehiclePickerDialogFragment.newInstance();
        vehicleDialog.show(fragmentManager, "vehicle_picker_dialog");
    }

    private void onBarbarClicked(View view) {
        // Same dependency: the barbar picker is built from the chosen vehicle.
        barbarDialog = BarbarPickerDialogFragment.newInstance(vehicle);
        barbarDialog.show(fragmentManager, "barbar_picker_dialog");
    }

    /**
     * Re-reads and re-validates the fields before resubmitting, rather than reusing values from
     * the earlier attempt.
     */
    private void onRetryConfirmed(DialogInterface dialog, int which) {
        if (validateInput()) {
            submitSignup();
        }
    }

    private void onLoginDialogConfirmed(DialogInterface dialog, int which) {
        mListener.showLoginFragment(phoneNumber);
    }

    /**
     * Runs in the Parse callback once the cloud call ends. On success, the host is asked to
     * continue to login with the submitted number. A "sign_up" event then records the chosen
     * ostan, city, vehicle and barbar. A NullPointerException or IllegalStateException, such as
     * one from a detached fragment, is caught and printed.
     */
    private void onSignupResult(ProgressDialog progressDialog, Object object, ParseException parseException) {
        if (parseException == null) {
            try {
                // Hidden first in both branches, so the progress dialog goes away even if a later
                // step throws.
                progressDialog.hide();
                mListener.onLoginRequested(phoneNumber);
                Bundle bundle = new Bundle();
                bundle.putString("living_ostan", ostan);
                bundle.putString("living_city", city);
                bundle.putString("vehicle", vehicle);
                bundle.putString("barbar", barbar);
                analytics.logEvent("sign_up", bundle);
            } catch (NullPointerException ex1) {
                ex1.printStackTrace();
            } catch (IllegalStateException ex2) {
                ex2.printStackTrace();
            }
        } else {
            try {
                progressDialog.hide();
                // this error message means the phone number is already registered
                if (parseException.getMessage().hashCode() == 1507424) {
                    showAlreadyRegisteredDialog();
                } else {
                    // Any other error shows the message text from the exception as it is.
                    Toast.makeText(getActivity(), parseException.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException ex1) {
                ex1.printStackTrace();
            } catch (IllegalStateException ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * The dialog offers only a retry button, which leads to onRetryConfirmed.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onRetryConfirmed(dialog, which)).show();
    }

    /**
     * The login button sends phoneNumber, the number just rejected, to the login screen. The other
     * button only closes the dialog so a different number can be entered.
     */
    private void showAlreadyRegisteredDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message = "";
            message += "این شماره قبلا ثبت شده است." + "\n";
            message += "اگر مال شماست، لطفا با استفاده از آن وارد شوید." + "\n";
            message += "در غیر اینصورت، با شماره ای دیگر ثبت نام کنید.";
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.login), (dialog, which) -> onLoginDialogConfirmed(dialog, which))
                    .setNegativeButton(getString(R.string.signup_with_another_username), null).show();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later at the first listener call.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before any signup can complete, because onSignupResult logs through it.
        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_signup, container, false);

        // The pickers are shown with the activity's fragment manager.
        fragmentManager = getActivity().getSupportFragmentManager();

        phoneEdit = layout.findViewById(R.id.phone_edit);
        nameEdit = layout.findViewById(R.id.name_edit);
        signupButton = layout.findViewById(R.id.signup_btn);
        signupButton.setOnClickListener(view -> onSignupClicked(view));
        TextView altSignupButton = layout.findViewById(R.id.alt_signup);
        altSignupButton.setOnClickListener(view -> onAltSignupClicked(view));
        loginButton = layout.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(view -> onLoginClicked(view));

        ostanHolder = layout.findViewById(R.id.ostan_holder_card);
        ostanText = layout.findViewById(R.id.ostan_tv);
        ostanHolder.setOnClickListener(view -> onOstanClicked(view));

        cityHolder = layout.findViewById(R.id.city_holder_card);
        cityText = layout.findViewById(R.id.city_tv);
        cityHolder.setOnClickListener(view -> onCityClicked(view));

        vehicleHolder = layout.findViewById(R.id.v_type_holder_card);
        vehicleText = layout.findViewById(R.id.vehicle_tv);
        vehicleHolder.setOnClickListener(view -> onVehicleClicked(view));

        barbarHolder = layout.findViewById(R.id.barbar_picker_card);
        barbarText = layout.findViewById(R.id.barbar_tv);
        barbarHolder.setOnClickListener(view -> onBarbarClicked(view));

        // RECEIVE_SMS is requested with code 1 each time the view is created while it is not
        // granted. Below Android 6.0, permissions are granted at install, so no request is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getActivity().checkSelfPermission( Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new
                            String[]{Manifest.permission.RECEIVE_SMS},
                        1);
            }
        }

        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The arguments are an empty bundle.
     */
    public static SignupFragment newInstance() {
        SignupFragment fragment = new SignupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the pick, updates the label and dismisses ostanDialog. Making the city card visible
     * here is what makes validateInput require a city.
     */
    public void setOstan(String ostan) {
        this.ostan = ostan;
        ostanText.setText(ostan);
        ostanDialog.dismiss();
        // A new ostan drops the city picked under the old one.
        this.city = "";
        cityText.setText(getString(R.string.choose_city));
        cityHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Requires cityDialog, which only onCityClicked assigns.
     */
    public void setCity(String city) {
        this.city = city;
        cityText.setText(city);
        cityDialog.dismiss();
    }

    /**
     * hasBarbar decides whether the barbar card shows, and so whether validateInput requires a
     * barbar. With false, the card is GONE and barbar stays empty.
     */
    public void setVehicle(String vehicle, boolean hasBarbar) {
        this.vehicle = vehicle;
        vehicleText.setText(vehicle);
        vehicleDialog.dismiss();
        // A new vehicle drops the barbar picked for the old one.
        this.barbar = "";
        barbarText.setText(getString(R.string.choose_barbar_type));
        if (hasBarbar) {
            barbarHolder.setVisibility(View.VISIBLE);
        } else {
            barbarHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Requires barbarDialog, which only onBarbarClicked assigns.
     */
    public void setBarbar(String barbar) {
        this.barbar = barbar;
        barbarText.setText(barbar);
        barbarDialog.dismiss();
    }
}
