/*
 * Screen whose start and stop buttons pass the activity to Utils' GPS listener methods. onCreate
 * builds a reactive location provider that retries when its connection is suspended, and a stream
 * of updated locations for high-accuracy requests every 5000 ms, set to be observed on the main
 * thread. onActivityResult only logs results for request code 0.
 */
package co.caldefen.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Utils;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStates;

import io.reactivex.android.schedulers.AndroidSchedulers;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;
import pl.charmas.android.reactivelocation2.ReactiveLocationProviderConfiguration;

public class LocationActivity extends BaseActivity {

    private ReactiveLocationProvider locationProvider;

    private Button startGpsButton;
    private Button stopGpsButton;

    /**
     * Overrides BaseActivity's hook and does nothing when permission is granted.
     */
    @Override
    protected void onLocationPermissionGranted() {
    }

    private void onStartGpsClicked(View view) {
        Utils.startGPSListener(this);
    }

    private void onStopGpsClicked(View view) {
        Utils.stopGPSListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocationSettingsStates.fromIntent(data);

        // For request code 0, logs whether the user enabled location or cancelled. Other codes and
        // results pass through without effect.
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.wtf("LocationActivity", "User enabled location");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.wtf("LocationActivity", "User Cancelled enabling location");
                        break;
                }
                break;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        TextView updatedLocationView = findViewById(R.id.updated_location_view);
        startGpsButton = findViewById(R.id.start_gps_btn);
        stopGpsButton = findViewById(R.id.stop_gps_btn);

        startGpsButton.setOnClickListener(this::onStartGpsClicked);
        stopGpsButton.setOnClickListener(this::onStopGpsClicked);

        // The provider gets the application context so that it does not hold a reference to this
        // activity.
        locationProvider = new ReactiveLocationProvider(getApplicationContext(),
                ReactiveLocationProviderConfiguration
                        .builder()
                        .setRetryOnConnectionSuspended(true)
                        .build());

        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5000);

        locationProvider.getUpdatedLocation(locationRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
