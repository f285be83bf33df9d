/*
 * Shows a screen asking for fine location access. Once access is held, it starts high-accuracy
 * tracking, then either sends the user to GPSActivity when the GPS provider is off or leaves this
 * screen. The OK button runs requestPermission, which does one of two things: it asks through
 * RxPermissions and hands each answer to handlePermissionResult, or, when the dontAskAgain flag is
 * set, it opens the app's system settings page. The flag starts from the launch extra read in
 * onCreate. A permanent denial also sets it and swaps the static help image for an animated GIF.
 * onRestart rechecks the permission when the user comes back, for example from settings.
 */
package co.caldefen.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Utils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LocationPermissionActivity extends AppCompatActivity {

    /**
     * Extra key read in onCreate with default false. True means the system dialog will no longer
     * appear, so the settings-page guide is shown from the start.
     */
    public static final String ARG_DONT_ASK_AGAIN = "dont_ask_again";
    @BindView(R.id.ok_btn)
    Button okBtn;

    @BindView(R.id.no_btn)
    Button noBtn;

    @BindView(R.id.dontaskagain_tv)
    TextView dontAskAgainTv;

    @BindView(R.id.gif_help_gps_permission)
    GifImageView gifHelpGpsPermissionSetting;

    @BindView(R.id.img_help_to_get_permission)
    ImageView imageHelpToGetPermissio;

    @BindView(R.id.tracker_name_tv)
    TextView trackerNameTv;

    SharedPreferences preferences;

    /**
     * Chooses between asking for the permission and opening app settings. It is set from the
     * launch extra and turned to true after a permanent denial; nothing in this class sets it back
     * to false.
     */
    private Boolean dontAskAgain = false;

    public static void start(Context context, Boolean dontAskAgain) {
        Intent intent = new Intent(context, LocationPermissionActivity.class);
        intent.putExtra(ARG_DONT_ASK_AGAIN, dontAskAgain);
        context.startActivity(intent);

    }

    /**
     * The Disposable returned by subscribe below is not kept, which is what the suppressed lint
     * check is about.
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.ok_btn)
    void requestPermission() {
        /* request the location permission */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // After a denial with don't ask again, the system refuses the request without showing
            // a dialog. So the app details screen in system settings is opened instead, and
            // onRestart picks up a grant made there.
            if (dontAskAgain) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // requestEach emits one Permission per requested name, here exactly one, carrying
                // the granted and shouldShowRequestPermissionRationale flags read in
                // handlePermissionResult.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(permission -> {
                            handlePermissionResult(permission);
                        });
            }
        } else {
            // Already granted, so the dialog is skipped and tracking starts directly.
            Log.wtf("tracking", "already has permission... stating the high accuracy tracking");
            startTracking();
        }
    }

    /**
     * Declared to throw Exception because it is called from the RxJava consumer lambda, whose
     * accept method may throw.
     */
    private void handlePermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            /* user has granted the permission, so we should start the
             * tracking service
             */
            Log.wtf("tracking", "location permission granted");
            startTracking();
            // onPermissionGranted is an empty hook here. It runs after startTracking, which may
            // already have launched GPSActivity or backed out of this screen.
            onPermissionGranted();
            Utils.updateGPSStatus(this);
            Utils.updateTrackingStatus(this);
        } else {
            // A denial that still allows a rationale means the dialog can be shown again, so only
            // a toast prompts another tap on OK.
            if (permission.shouldShowRequestPermissionRationale) {
                /* user denied the permission */
                Log.wtf("tracking", "location permission denied for normal tracking...");



                Toast.makeText(this,
                    "لطفا دکمه مجاز است را بزنید",
                    Toast.LENGTH_SHORT).show();
                Utils.updateTrackingStatus(this);
            } else {
                /* user denied the permission with don't ask again, we should change the
                 * guide to tell the user how can he start the gps.
                 */

                Log.wtf("tracking", "location permission denied with don't ask again... change the guide");
                // From here on, an OK tap opens system settings instead of the dialog.
                dontAskAgain = true;

                gifHelpGpsPermissionSetting.setVisibility(View.VISIBLE);

                imageHelpToGetPermissio.setVisibility(View.GONE);
                // If the GIF asset cannot be opened, the error is only logged. The GIF view then
                // stays visible without a drawable while the static image stays hidden.
                try {
                    GifDrawable gifFromAssets = new GifDrawable(getAssets().openFd("gifs/gif_help_gps_permission.gif"));
                    gifHelpGpsPermissionSetting.setImageDrawable(gifFromAssets);
                } catch (IOException e) {
                    Log.d("getPermission", e.getMessage());
                }


                Utils.updateTrackingStatus(this);
                // Records the permanent denial through Utils, after the tracking status update.
                Utils.submitDontAskAgain(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);

        // Views must be bound before showTrackerName and the visibility switch below touch them.
        ButterKnife.bind(this);

        // Must be assigned before showTrackerName, which reads tracker_name from this store.
        preferences = getSharedPreferences("data", MODE_PRIVATE);

        showTrackerName();

        dontAskAgain = getIntent().getBooleanExtra(ARG_DONT_ASK_AGAIN, false);
        if (dontAskAgain) {
            /* show the dontAskAgain variant ui */
            gifHelpGpsPermissionSetting.setVisibility(View.VISIBLE);

            imageHelpToGetPermissio.setVisibility(View.GONE);
            try {
                GifDrawable gifFromAssets = new GifDrawable(getAssets().openFd("gifs/gif_help_gps_permission.gif"));
                gifHelpGpsPermissionSetting.setImageDrawable(gifFromAssets);
            } catch (IOException e) {
                Log.d("getPermission", e.getMessage());
            }

        } else {
            gifHelpGpsPermissionSetting.setVisibility(View.GONE);

            imageHelpToGetPermissio.setVisibility(View.VISIBLE);
            /* show the normal variant ui */

        }
    }

    private void showTrackerName() {
        // An absent or empty tracker_name entry gives the generic message; otherwise the stored
        // name is embedded in the request text.
        String trackerName = preferences.getString("tracker_name", "");
        if (trackerName.equals("")) {
            trackerNameTv.setText("جهت اعلام بار به موقعیت شما نیاز داریم");
        } else {
            trackerNameTv.setText("صاحب بار " + trackerName + "  جهت سپردن بار خود و ردیابی آن به موقعیت شما نیاز دارد");
        }
    }

    @Override
    protected void onRestart() {
        // Runs when the activity returns to the front, for example after the settings page opened
        // by requestPermission, so a grant made there starts tracking without another tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            /* if the user has granted the permission meanwhile then we should start the tracking */
            startTracking();
            Utils.updateTrackingStatus(this);
        }
        super.onRestart();
    }

    /**
     * Empty hook, called from handlePermissionResult after a grant.
     */
    void onPermissionGranted() {

    }

    private void startTracking() {
        Toast.makeText(this, "starting high accuracy tracking", Toast.LENGTH_SHORT).show();
        // Tracking is requested before the GPS check, so it starts even when GPS turns out to be
        // off.
        Utils.startHighAccuracyTracking(this);

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        boolean isGPSenabled =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With GPS off, the user is sent to GPSActivity; with it on, onBackPressed closes this
        // screen and returns to the previous one.
        if (!isGPSenabled) {
            GPSActivity.start(this);
        } else {
            onBackPressed();
        }


    }

    /**
     * Closes the screen without asking again or updating any status.
     */
    @OnClick(R.id.no_btn)
    void rejectTrackingRequest() {
        finish();
    }
}
