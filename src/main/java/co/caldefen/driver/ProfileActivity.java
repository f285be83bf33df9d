/*
 * Shows the logged-in Parse user's profile and writes the driver's edits back to that user row.
 * Four picker dialogs report through the listener callbacks into the ostan, city, vehicle and
 * barbar fields, and the system chooser supplies a photo whose bytes wait in newImage. The pickers
 * are chained: city needs an ostan and barbar needs a vehicle, and changing the first clears the
 * second. submitChanges validates all fields before one background save. An invalid session token,
 * on the refresh or on the save, logs out and returns to AuthActivity.
 */
package co.caldefen.driver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.activity.AuthActivity;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.fragment.BarbarPickerDialogFragment;
import co.caldefen.driver.fragment.CityPickerDialog;
import co.caldefen.driver.fragment.OstanPickerDialog;
import co.caldefen.driver.fragment.VehiclePickerDialogFragment;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.Utils;

import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.util.Locale;

/**
 * The old profile screen: the driver edits name, living ostan/city, vehicle, barbar and photo on
 * the _User row, or logs out. The phone number is the username and cannot be changed here.
 */
public class ProfileActivity extends AppCompatActivity implements
        OstanPickerDialog.OnDialogInteractionListener,
        CityPickerDialog.OnDialogInteractionListener,
        VehiclePickerDialogFragment.OnDialogInteractionListener,
        BarbarPickerDialogFragment.OnDialogInteractionListener {

    /**
     * Request code that lets onActivityResult recognise the chooser started by
     * startImageCropperActivity and ignore any other result.
     */
    private static final int PICK_IMAGE_REQUEST = 7;
    /**
     * Largest side, in pixels, of the saved avatar; smaller pictures keep their own size.
     */
    private static final int IMAGE_SIZE = 500;

    @BindView(R.id.phone_edit) EditText phoneEdit;
    @BindView(R.id.name_edit) EditText nameEdit;
    @BindView(R.id.ostan_tv) TextView ostanTv;
    @BindView(R.id.ostan_holder_card) CardView ostanBtn;
    @BindView(R.id.city_tv) TextView cityTv;
    @BindView(R.id.city_holder_card) CardView cityBtn;
    @BindView(R.id.vehicle_tv) TextView vehicleTv;
    @BindView(R.id.v_type_holder_card) CardView vehicleBtn;
    @BindView(R.id.barbar_tv) TextView barbarTv;
    @BindView(R.id.barbar_picker_card) CardView barbarBtn;
    @BindView(R.id.profile_imageview) CircleImageView profileImage;

    private OstanPickerDialog ostanDialog;
    private CityPickerDialog cityDialog;
    private VehiclePickerDialogFragment vehicleDialog;
    private BarbarPickerDialogFragment barbarDialog;

    private ParseUser currentUser;
    private String ostan = "";
    private String city = "";
    private String vehicle = "";
    private String barbar = "";
    /**
     * Bytes of a picked photo not yet saved. It stays null until a photo is picked and is reset to
     * null after a successful save, so showUser knows not to load the server's image over a newer
     * local one.
     */
    private byte[] newImage = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        LocaleUtil.setLocale(this, new Locale("en"));
        // Without a logged-in user there is no row to show or save, so the screen goes straight to
        // the login flow.
        currentUser = ParseUser.getCurrentUser();
        if (currentUser == null) {
            redirectToLogin();
            return;
        }
        // The cached user is shown at once; the background fetch then refreshes the same views
        // from the server. Errors other than an invalid session are ignored, and the cached values
        // stay on screen.
        showUser();
        currentUser.fetchInBackground((user, e) -> {
            if (e == null) {
                // The guard skips the refresh once the activity has been closed while the fetch
                // was running.
                if (!isFinishing()) showUser();
            } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground(e1 -> redirectToLogin());
            }
        });
    }

    private void showUser() {
        // The username is the phone number and is shown only; it is never put back on save.
        phoneEdit.setText(currentUser.getUsername());
        nameEdit.setText(valueOf("name"));
        // The four selection fields are reset from the row, so the validations and pickers start
        // from what is stored.
        ostan = valueOf("living_ostan");
        city = valueOf("living_city");
        vehicle = valueOf("vehicle");
        barbar = valueOf("barbar");
        ostanTv.setText(ostan.isEmpty() ? "استان محل زندگی" : ostan);
        cityTv.setText(city.isEmpty() ? getString(R.string.choose_city) : city);
        vehicleTv.setText(vehicle.isEmpty() ? getString(R.string.choose_vehicle_type) : vehicle);
        barbarTv.setText(barbar.isEmpty() ? getString(R.string.choose_barbar_type) : barbar);
        ParseFile image = currentUser.getParseFile("profile_image");
        // When a photo was picked but not yet saved, the server image is left alone so a late
        // refresh does not replace it in the avatar.
        if (image != null && newImage == null) {
            Glide.with(this).load(image.getUrl()).into(profileImage);
        }
    }

    private String valueOf(String key) {
        // Missing or null keys become "", so every emptiness check in this class works on a
        // non-null string.
        String value = currentUser.getString(key);
        return value == null ? "" : value;
    }

    void rejectPhoneEditing() {
        Toast.makeText(this, "شماره تلفن قابل تغییر نیست", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.ostan_holder_card) void showOstanPicker() {
        ostanDialog = OstanPickerDialog.newInstance();
        ostanDialog.show(getSupportFragmentManager(), "ostan_picker_dialog");
    }

    @OnClick(R.id.city_holder_card) void showCityPicker() {
        // The city list depends on the chosen ostan, so the picker is refused until one is set.
        if (ostan.isEmpty()) {
            Toast.makeText(this, "لطفا اول استان را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        cityDialog = CityPickerDialog.newInstance(ostan);
        cityDialog.show(getSupportFragmentManager(), "city_picker_dialog");
    }

    @OnClick(R.id.v_type_holder_card) void showVehiclePicker() {
        vehicleDialog = VehiclePickerDialogFragment.newInstance();
        vehicleDialog.show(getSupportFragmentManager(), "vehicle_picker_dialog");
    }

    @OnClick(R.id.barbar_picker_card) void showBarbarPicker() {
        // The barbar list is built from the chosen vehicle, so a vehicle must be picked first.
        if (vehicle.isEmpty()) {
            Toast.makeText(this, "لطفا اول نوع ناوگان را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        barbarDialog = BarbarPickerDialogFragment.newInstance(vehicle);
        barbarDialog.show(getSupportFragmentManager(), "barbar_picker_dialog");
    }

    @Override public void onOstanSelected(String selected) {
        ostan = selected;
        ostanTv.setText(selected);
        // The dialog is closed through the reference saved by showOstanPicker; each callback
        // relies on its picker having been opened from this screen.
        ostanDialog.dismiss();
        // A new ostan drops the city of the old one.
        city = "";
        cityTv.setText(getString(R.string.choose_city));
    }

    @Override public void onCitySelected(String selected) {
        city = selected;
        cityTv.setText(selected);
        cityDialog.dismiss();
    }

    @Override public void onVehicleSelected(String vehicleName, boolean hasBarbars) {
        vehicle = vehicleName;
        vehicleTv.setText(vehicleName);
        vehicleDialog.dismiss();
        // A new vehicle drops the barbar of the old one; a vehicle without barbars needs none.
        barbar = "";
        barbarTv.setText(getString(R.string.choose_barbar_type));
        // Hiding the barbar card also removes the barbar requirement in submitChanges, which
        // checks for a barbar only while the card is visible.
        barbarBtn.setVisibility(hasBarbars ? View.VISIBLE : View.GONE);
    }

    @Override public void onBarbarSelected(String barbarName) {
        barbar = barbarName;
        barbarTv.setText(barbarName);
        barbarDialog.dismiss();
    }

    void startImageCropperActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chosen image comes back in onActivityResult under PICK_IMAGE_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "انتخاب عکس"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, a result for another request or a result without a URI leaves the
        // current photo unchanged.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picked = readBitmap(data.getData());
        if (picked == null) {
            Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cropped to the middle square and scaled to IMAGE_SIZE, as the round avatar shows it.
        int side = Math.min(picked.getWidth(), picked.getHeight());
        // Example: a 1200×800 picture gives side 800 and a crop starting at x=200, y=0. A 300×400
        // picture gives side 300 and a crop starting at y=50.
        Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        // The 1200×800 example is scaled to 500×500, while the 300×300 crop keeps its size,
        // because the target is min(side, IMAGE_SIZE).
        Bitmap scaled = Bitmap.createScaledBitmap(square, Math.min(side, IMAGE_SIZE), Math.min(side, IMAGE_SIZE), true);
        profileImage.setImageBitmap(scaled);
        // The bytes are only stored here; they are uploaded as profile_image.jpg on the next
        // submitChanges.
        newImage = Utils.getBytesFromBitmap(scaled, 80);
    }

    private Bitmap readBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // A null stream or bytes that do not decode both yield null, which onActivityResult
            // reports as an error.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @OnClick(R.id.submit_changes_btn) void submitChanges() {
        String name = nameEdit.getText().toString().trim();
        // The trimmed name must have 1 to 45 characters, so a name of spaces alone is refused.
        if (name.isEmpty() || name.length() > 45) {
            nameEdit.setError(getString(R.string.profile_fullName_error));
            Toast.makeText(this, getString(R.string.profile_fullName_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ostan.isEmpty() || city.isEmpty()) {
            Toast.makeText(this, getString(R.string.profile_places_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The barbar can be empty only when the card is hidden, that is, when the last chosen
        // vehicle has no barbars.
        if (vehicle.isEmpty() || (barbarBtn.getVisibility() == View.VISIBLE && barbar.isEmpty())) {
            Toast.makeText(this, "ماشین و باربر خود را تعیین کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Network.isNetworkAvailable(this)) {
            // The retry button calls submitChanges again, so every validation runs once more
            // before the save.
            new AlertDialog.Builder(this).setMessage(getString(R.string.no_internet_msg))
                    .setPositiveButton(getString(R.string.try_again), (dialog, which) -> submitChanges())
                    .show();
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // All five fields are written each time, even unchanged ones; barbar is saved as "" for a
        // vehicle without barbars.
        currentUser.put("name", name);
        currentUser.put("living_ostan", ostan);
        currentUser.put("living_city", city);
        currentUser.put("vehicle", vehicle);
        currentUser.put("barbar", barbar);
        // profile_image is replaced only when a new photo was picked, so the stored image is
        // otherwise kept.
        if (newImage != null) {
            currentUser.put("profile_image", new ParseFile("profile_image.jpg", newImage, "image/jpeg"));
        }
        currentUser.saveInBackground(e -> {
            progressDialog.dismiss();
            if (e == null) {
                // Clearing newImage before finishing means a later showUser would show the server
                // copy.
                newImage = null;
                Toast.makeText(this, "تغییرات ذخیره شد", Toast.LENGTH_SHORT).show();
                finish();
            } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground(e1 -> redirectToLogin());
            } else {
                Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.close_btn) void leaveProfile() {
        finish();
    }

    @OnClick(R.id.logout_btn) void logout() {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("از حساب کاربری خود خارج می‌شوید؟")
                .setPositiveButton(getString(R.string.yes), (dialog, which) ->
                        ParseUser.logOutInBackground(e -> redirectToLogin()))
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    /**
     * Back to the first auth step, as the old screens do after a logout (IncreaseEtebarActivity).
     */
    private void redirectToLogin() {
        // Clearing the stored token stops ParseHeaders from sending a session token on later
        // Retrofit requests.
        SharedPref.setToken("");
        // Resets the saved auth step to 0, so AuthActivity opens at its first step.
        getSharedPreferences("auth_state", MODE_PRIVATE).edit().putInt("current_auth_fragment", 0).apply();
        Intent intent = new Intent(this, AuthActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this screen and the rest of its task, so back
        // cannot return to a logged-out profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
