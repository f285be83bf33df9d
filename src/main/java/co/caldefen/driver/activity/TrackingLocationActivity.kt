/*
 * Starts background location updates for the load id that Utils keeps for tracking, then closes
 * itself. LocationUpdatesService is bound from onStart to onStop, and the connection callbacks set
 * or clear locationService. In onResume, with GPS on, a runnable posted for one second later
 * either asks for fine-location permission or, once the service is connected, calls
 * requestLocationUpdates(loadId) and finishes. When permission is granted, updates are requested
 * directly. When it is denied, a snackbar offers the app settings page. Between onResume and
 * onPause, a LocationReceiver shows a toast for each local broadcast that carries a location.
 */
package co.caldefen.driver.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.caldefen.driver.R
import co.caldefen.driver.helpers.Utils
import co.caldefen.driver.location.LocationUpdatesService

import kotlin.jvm.JvmStatic

class TrackingLocationActivity : AppCompatActivity() {
    private val logTag = "TrackingLocationActivity"
    /**
     * Lets onRequestPermissionsResult recognise the answer to this activity's own permission
     * request.
     */
    private val locationPermissionRequestCode = 34
    private lateinit var locationManager : LocationManager
    /**
     * Read once in onCreate and passed to every requestLocationUpdates call.
     */
    private lateinit var loadId : String

    // The BroadcastReceiver used to listen from broadcasts from the service.
    private lateinit var receiver: LocationReceiver
    // A reference to the service used to get location updates.
    private var locationService: LocationUpdatesService? = null
    // Whether the activity is currently bound to the service.
    private var mBound = false
    // Runs the delayed request posted in onResume; onPause drops it.
    private val handler = Handler()
    // Monitors the state of the connection to the service.
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds only for the in-process LocalBinder that this service returns from
            // binding.
            val binder = service as LocationUpdatesService.LocalBinder
            locationService = binder.service
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the reference makes the delayed runnable and the permission callback skip
            // the request until the service reconnects.
            locationService = null
            mBound = false
        }
    }

    private class LocationReceiver : BroadcastReceiver() {
        /**
         * Only the presence of the location extra is checked. The toast text comes from
         * Utils.getLocationText, not from the received location.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Location>("co.caldefen.driver.location.location")
            if (location != null) {
                val message: String = Utils.getLocationText()
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context){
            val starter = Intent(context , TrackingLocationActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts the screen in a fresh task and removes the task's
            // other activities. This also allows calls from a non-activity context.
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(starter)
        }
        @JvmStatic
        fun start(context: Context, activity: String){
            val starter = Intent(context , TrackingLocationActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_location)
        //get driver loadId for requesting location updates//
        loadId = Utils.getLoadIdTracking(this)
        Log.d("TAGTAGTAGTAGz",loadId)

        // Used only to check whether the GPS provider is enabled on each resume.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Created here but registered only in onResume, to match the unregister in onPause.
        receiver = LocationReceiver()

    }

    override fun onPause() {
        // Dropping the pending runnable keeps a paused screen from requesting updates or
        // finishing. Unregistering pairs with the registration in onResume.
        handler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(receiver)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.i(logTag, "onRequestPermissionResult")
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.isEmpty()) { // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(logTag, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission was granted.
                // locationService is null until onServiceConnected runs; the request posted by the
                // next onResume asks again then.
                locationService?.requestLocationUpdates(loadId)
            } else { // Permission denied.
                // The snackbar action opens this app's details page in system settings, where the
                // permission can be granted by hand.
                val snackbar = Utils.showSnackBar(findViewById(R.id.tracking_location), this)
                snackbar.show()
                val grantingPermissionView = snackbar.view
                val grantingPermissionText = grantingPermissionView.findViewById<TextView>(R.id.snackBar_action)
                grantingPermissionText.setOnClickListener { // Build intent that displays the App settings screen.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package",
                        applicationContext.packageName, null)
                    intent.data = uri
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and its only button opens location settings. Returning from
     * there triggers onResume, which checks GPS again.
     */
    private fun showGpsDisabledDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.gps_is_off_message_tracking)
                .setTitle("روشن کردن GPS").setCancelable(false)
                .setPositiveButton(R.string.gps_on
                ) { dialog, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    dialog.dismiss()
                }
        val alertDialog = builder.create()
        // Right-to-left layout is applied only from API 17, where View.layoutDirection exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val decorView = alertDialog.window!!.decorView
            decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        // dialog display
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        } else {
            alertDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // While GPS is off, nothing is posted. The dialog reappears on each resume until the
        // provider is enabled.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            showGpsDisabledDialog()
        }else{
            // Runs one second after resume unless the screen pauses first. Nothing is requested
            // while the service is not connected yet.
            handler.postDelayed({
                // If permission is granted but the service is not yet bound, nothing happens and
                // the screen stays open until the next resume.
                if (!hasLocationPermission()){
                    requestLocationPermission()
                }else if (locationService != null){
                    locationService!!.requestLocationUpdates(loadId)
                    this@TrackingLocationActivity.finish()
                }
            }, 1000)

        }
        // The receiver is registered whether or not GPS is on, so toasts can appear while the
        // dialog is showing.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiver,
                IntentFilter("co.caldefen.driver.location.broadcast")
            )
    }

    override fun onStart() {
        super.onStart()

        // Bind to the service.
        bindService(
            Intent(this, LocationUpdatesService::class.java), serviceConnection,
            BIND_AUTO_CREATE
        )
    }

    override fun onStop() {
        super.onStop()
        // Unbinding here pairs with the bind in onStart, so each visible period holds exactly one
        // binding.
        unbindService(serviceConnection)
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    }

    private fun requestLocationPermission() {
        // The rationale check is true after an earlier denial without "never ask again". In that
        // case the request waits for the snackbar action instead of being sent at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.i(logTag, "Displaying permission rationale to provide additional context.")
            val snackbar = Utils.showSnackBar(findViewById(R.id.tracking_location), this)
            snackbar.show()
            val grantingPermissionView = snackbar.view
            val grantingPermissionText = grantingPermissionView.findViewById<TextView>(R.id.snackBar_action)
            grantingPermissionText.setOnClickListener { view: View? ->
                ActivityCompat.requestPermissions(this@TrackingLocationActivity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    locationPermissionRequestCode)
            }
        } else {
            Log.i(logTag, "Requesting permission")
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this@TrackingLocationActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationPermissionRequestCode)
        }
    }
}
