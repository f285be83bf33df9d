/*
 * Keeps a non-cancelable dialog up until the GPS provider is on. onCreate only builds the dialog;
 * onResume shows it or closes the screen on every visit, including the return from the location
 * settings.
 */
package co.caldefen.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import co.caldefen.driver.R;

/**
 * Asks the driver to turn GPS on and opens the location settings for it. The screen closes as
 * soon as the GPS provider is on, or when the driver declines.
 */
public class GPSActivity extends AppCompatActivity {

    private AlertDialog dialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, GPSActivity.class);
        // A context that is not an Activity, such as a service or the application, can start an
        // activity only in a new task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, it can be closed only by its buttons. A button
        // press also dismisses it, so on return from settings onResume shows it again if GPS is
        // still off.
        dialog = new AlertDialog.Builder(this)
                .setTitle("جهت اعلام بار به موقعیت شما نیاز داریم")
                .setMessage("لطفا جی پی اس خود را روشن کنید")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.gps_on), (d, which) ->
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(getString(R.string.cancel), (d, which) -> finish())
                .create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off, so the dialog stays.
        if (locManager != null && locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            dialog.dismiss();
            finish();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
