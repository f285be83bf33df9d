/*
 * Collects a user's name, ostan, city, vehicle and barbar, saves them on the current Parse user,
 * and then opens MainActivity. Each picker dialog reports back through its listener method, which
 * stores the value, updates the label and dismisses the dialog. Choosing an ostan resets the city
 * and shows the city picker; choosing a vehicle resets the barbar and shows or hides the barbar
 * picker. The signup button and the no-internet retry button both run validateInputs and then
 * submitUserInfo. validateInputs also refreshes the name field that submitUserInfo sends.
 */
package co.caldefen.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.fragment.BarbarPickerDialogFragment;
import co.caldefen.driver.fragment.CityPickerDialog;
import co.caldefen.driver.fragment.OstanPickerDialog;
import co.caldefen.driver.fragment.VehiclePickerDialogFragment;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.ui.MainActivity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Locale;

public class CompleteUserInfoActivity extends AppCompatActivity implements
    OstanPickerDialog.OnDialogInteractionListener,
    CityPickerDialog.OnDialogInteractionListener,
    VehiclePickerDialogFragment.OnDialogInteractionListener,
    BarbarPickerDialogFragment.OnDialogInteractionListener {

  @BindView(R.id.name_edit) EditText nameEdit;
  @BindView(R.id.ostan_holder_card) CardView ostanBtn;
  @BindView(R.id.city_holder_card) CardView cityBtn;
  @BindView(R.id.ostan_tv) TextView ostanTv;
  @BindView(R.id.city_tv) TextView cityTv;
  @BindView(R.id.v_type_holder_card) CardView vehicleBtn;
  @BindView(R.id.vehicle_tv) TextView vehicleTv;
  @BindView(R.id.barbar_picker_card) CardView barbarBtn;
  @BindView(R.id.barbar_tv) TextView barbarTv;

  /**
   * Each dialog is kept so its selection callback can dismiss the same instance that was shown.
   */
  private OstanPickerDialog ostanDialog;
  private CityPickerDialog cityDialog;
  private VehiclePickerDialogFragment vehicleDialog;
  private BarbarPickerDialogFragment barbarDialog;
  private FragmentManager fragmentManager;
  private ParseUser currentUser;

  /**
   * Apart from name, these fields are set only by the dialog callbacks; name is read from the text
   * field during validation.
   */
  private String name = "";
  private String ostan = "";
  private String city = "";
  private String vehicle = "";
  private String barbar = "";

  public static void start(Context context) {
    Intent intent = new Intent(context, CompleteUserInfoActivity.class);
    // CLEAR_TASK empties the current task before this screen starts, so Back cannot return to
    // earlier screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  @OnClick(R.id.v_type_holder_card) void showVehiclePickerDialog() {
    vehicleDialog = VehiclePickerDialogFragment.newInstance();
    vehicleDialog.show(fragmentManager, "vehicle_picker_dialog");
  }

  @OnClick(R.id.ostan_holder_card) void showOstanPickerDialog() {
    ostanDialog = OstanPickerDialog.newInstance();
    ostanDialog.show(fragmentManager, "ostan_picker_dialog");
  }

  @OnClick(R.id.city_holder_card) void showCityPickerDialog() {
    // The city list is built for the ostan chosen so far, which is empty if no ostan has been
    // picked yet.
    cityDialog = CityPickerDialog.newInstance(ostan);
    cityDialog.show(fragmentManager, "city_picker_dialog");
  }

  @OnClick(R.id.barbar_picker_card) void showBarbarPickerDialog() {
    // The barbar list is built for the vehicle chosen so far.
    barbarDialog = BarbarPickerDialogFragment.newInstance(vehicle);
    barbarDialog.show(fragmentManager, "barbar_picker_dialog");
  }

  /**
   * Validate input fields
   *
   * @return : fields are valid or not
   */
  private boolean validateInputs() {
    // The trimmed name is stored in the field that submitUserInfo sends. Example: "  ab  " becomes
    // "ab", with length 2.
    name = nameEdit.getText().toString().trim();

    //check name empty
    if (name.length() == 0) {
      Toast.makeText(this, "نام نباید خالی باشد", Toast.LENGTH_SHORT).show();
      return false;
    }

    //check name length
    if (name.length() > 45) {
      Toast.makeText(this, "نام انتخاب شده خیلی طولانی است. باید حداکثر 45 کاراکتر باشد.",
          Toast.LENGTH_SHORT).show();
      return false;
    }

    //check ostan empty
    if (ostan.hashCode() == 0) {
      Toast.makeText(this, "لطفا استان و شهر محل زندگی خود را انتخاب کنید", Toast.LENGTH_SHORT)
          .show();
      return false;
    }

    //check city empty
    if (cityBtn.getVisibility() == View.VISIBLE && city.hashCode() == 0) {
      Toast.makeText(this, "شهر خود را نیز انتخاب کنید", Toast.LENGTH_SHORT).show();
      return false;
    }

    //check vehicle
    if (vehicle.hashCode() == 0) {
      Toast.makeText(this, "ماشین و باربر خود را تعیین کنید", Toast.LENGTH_SHORT).show();
      return false;
    }

    //check barbar
    if (barbarBtn.getVisibility() == View.VISIBLE && barbar.hashCode() == 0) {
      Toast.makeText(this, "باربر خود را نیز تعیین کنید", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * The dialog has only a retry button, which runs the same validate-then-submit path as signup.
   */
  private void showNoInternetDialog() {
    new AlertDialog.Builder(this).setMessage(getString(R.string.no_internet_msg))
        .setPositiveButton(getString(R.string.try_again), (dialog, which) -> onRetryClicked(dialog,
            which)).show();
  }

  /**
   * Validating again re-reads the name field before the retried save; the dialog and which
   * arguments are unused.
   */
  private void onRetryClicked(DialogInterface dialog, int which) {
    if (validateInputs()) {
      submitUserInfo();
    }
  }

  /**
   * Update the user info on server
   */
  private void submitUserInfo() {
    // With no user logged in (currentUser null) the user is sent to log in, as for a 209 below.
    // Dialogs can throw BadTokenException once the window is gone, which is caught here.
    try {
      if (currentUser == null) {
        Toast.makeText(this, "لطفا مجددا وارد شوید", Toast.LENGTH_SHORT).show();
        LoginActivity.start(this);
      } else if (Network.isNetworkAvailable(this)) {
        // The progress dialog stays up until the save callback runs.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // The five values are first set on the local user object and then sent together in one
        // saveInBackground call.
        currentUser.put("name", name);
        currentUser.put("living_ostan", ostan);
        currentUser.put("living_city", city);
        currentUser.put("vehicle", vehicle);
        currentUser.put("barbar", barbar);
        currentUser.saveInBackground(new SaveCallback() {
          @Override public void done(ParseException e) {
            if (e == null) {
              progressDialog.hide();
              Toast.makeText(CompleteUserInfoActivity.this, getString(R.string.welcome_to_caldefen),
                  Toast.LENGTH_SHORT).show();
              // The task is cleared so this screen and the ones before it are removed once
              // MainActivity opens.
              final Intent intent = new Intent(CompleteUserInfoActivity.this, MainActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                  Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
            } else {
              progressDialog.dismiss();
              // An invalid session logs the user out and sends them to log in. The toast is
              // wrapped so a failure to show it does not stop the redirect.
              if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOut();
                try {
                  Toast.makeText(CompleteUserInfoActivity.this, "لطفا مجددا وارد شوید",
                      Toast.LENGTH_SHORT).show();
                } catch (RuntimeException ex) {
                  ex.printStackTrace();
                }
                LoginActivity.start(CompleteUserInfoActivity.this);
              } else {
                Toast.makeText(CompleteUserInfoActivity.this, getString(R.string.error_occured),
                    Toast.LENGTH_SHORT).show();
                // Any other error shows a generic toast and logs the message under the tag
                // verCode.
                Log.d("verCode", e.getMessage());
              }
            }
          }
        });
      } else {
        showNoInternetDialog();
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (WindowManager.BadTokenException e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.signup_btn) void validateAndSubmit() {
    if (validateInputs()) {
      submitUserInfo();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete_user_info);
    // Binding must come before anything that touches the views; currentUser is read only once,
    // here.
    ButterKnife.bind(this);
    fragmentManager = getSupportFragmentManager();
    currentUser = ParseUser.getCurrentUser();
    LocaleUtil.setLocale(this, new Locale("en"));
  }

  @Override public void onOstanSelected(String selectedValue) {
    ostan = selectedValue;
    ostanTv.setText(selectedValue);
    // The value and label are set before the dialog is dismissed.
    ostanDialog.dismiss();
    // A new ostan drops the city picked under the old one.
    city = "";
    cityTv.setText(getString(R.string.choose_city));
    // After any ostan choice the city picker is shown, and validateInputs then requires a city.
    cityBtn.setVisibility(View.VISIBLE);
  }

  @Override public void onCitySelected(String selectedValue) {
    city = selectedValue;
    cityTv.setText(selectedValue);
    cityDialog.dismiss();
  }

  @Override public void onVehicleSelected(String vehicleName, boolean hasBarbar) {
    vehicle = vehicleName;
    vehicleTv.setText(vehicleName);
    vehicleDialog.dismiss();
    // A new vehicle drops the barbar picked for the old one.
    barbar = "";
    barbarTv.setText(getString(R.string.choose_barbar_type));
    // When hasBarbar is false the picker is hidden, barbar stays empty and validation skips it.
    if (hasBarbar) {
      barbarBtn.setVisibility(View.VISIBLE);
    } else {
      barbarBtn.setVisibility(View.GONE);
    }
  }

  @Override public void onBarbarSelected(String selectedValue) {
    barbar = selectedValue;
    barbarTv.setText(selectedValue);
    barbarDialog.dismiss();
  }
}
