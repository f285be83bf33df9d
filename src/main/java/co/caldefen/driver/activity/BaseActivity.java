/*
 * Asks for fine location permission each time a subclass becomes visible, and calls the subclass
 * hook only when the permission is granted. If it is refused, a toast appears instead. The same
 * request runs again on every onStart.
 */
package co.caldefen.driver.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

abstract public class BaseActivity extends AppCompatActivity {

    abstract protected void onLocationPermissionGranted();

    /**
     * The throws clause matches the RxJava Consumer used by subscribe, which lets this method be
     * used directly as the callback.
     */
    private void handleLocationPermission(Boolean granted) throws Exception {
        if (granted)
            onLocationPermissionGranted();
        else
            Toast.makeText(this, "Sorry, no demo without permission...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new RxPermissions(this)
                .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(b -> handleLocationPermission(b));
    }

}
