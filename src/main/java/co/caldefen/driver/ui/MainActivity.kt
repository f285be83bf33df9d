/*
 * Runs the driver's main screen, where a bottom navigation bar swaps fragments in one container
 * and Back from the profile, my-loads or load-list fragment returns to the filter fragment. At
 * creation it builds the view model over a Retrofit user API and acts on a notification type
 * extra: it can show a tracking dialog, open load detail, open a Custom Tab or start a named
 * activity of this package. It then starts the location flow, which checks permission and GPS,
 * reads the fused client's last known location and posts it through the view model. When no
 * location is known, it opens location settings or a GPS dialog instead. Lifecycle callbacks come
 * in pairs: the tracking receiver is registered in onResume and removed in onPause, while the
 * service binding and preference listener are added in onStart and removed in onStop.
 */
package co.caldefen.driver.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.helpers.PremiumPlan
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity
import co.caldefen.driver.ui.loadfilter.FilterLoadFragment
import co.caldefen.driver.ui.loadlist.LoadListFragment
import co.caldefen.driver.ui.profile.ProfileFragment
import co.caldefen.driver.ui.tracking.GeoLocation
import co.caldefen.driver.ui.tracking.TrackingLocationService

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import co.caldefen.driver.ui.dialog.EnableGpsDialog
import co.caldefen.driver.ui.tracking.TrackingReceiver
import co.caldefen.driver.ui.tracking.TrackingServiceConnection
import co.caldefen.driver.ui.myloadboard.MyLoadBoardFragment
import co.caldefen.driver.databinding.ActivityMainBinding
import com.parse.ParseUser

import io.branch.referral.Branch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap
import java.util.concurrent.TimeUnit

import util.WindowUtils

class MainActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Starts this activity with an explicit intent and no extras, so onCreate reads notification
     * type 0 and opens nothing extra.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, MainActivity::class.java))
    }

    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    lateinit var locationManager: LocationManager
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Created in onCreate and force-unwrapped in onResume and onPause, so those callbacks depend
     * on onCreate having run first.
     */
    var broadcastReceiver: TrackingReceiver? = null
    var trackingService: TrackingLocationService? = null
    /**
     * onStop unbinds only while this is true and then clears it.
     */
    var isBound = false
    /**
     * One instance for the activity's whole life, so the isAdded check in onCreate can keep it
     * from being shown twice.
     */
    val permissionDialog = LocationPermissionDialog()
    val tag = "resPMain"

    // Single high-accuracy update with 100 second intervals.
    val locationRequest = LocationRequest.create()
        .apply {
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            setInterval(TimeUnit.SECONDS.toMillis(100))

            setFastestInterval(TimeUnit.SECONDS.toMillis(100))

            setNumUpdates(1)
        }

    /**
     * Registered while the activity is constructed, which the Activity Result API requires; a
     * grant of fine location runs requestCurrentLocation, and a denial does nothing.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) requestCurrentLocation()
        }
    /**
     * Passed to bindService in onStart and to unbindService in onStop.
     */
    val serviceConnection = TrackingServiceConnection(0, this)
    /**
     * Handles the return from the system location settings screen; the last known location is
     * fetched again only if the GPS provider is now on, which can reopen settings if still no
     * location is known.
     */
    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) fetchLastKnownLocation()
        }
    val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Returns silently unless fine or coarse permission is held. A null last location sends the
     * user to location settings, whose result comes back through settingsLauncher; failures are
     * only printed.
     */
    fun fetchLastKnownLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    sendLocation(GeoLocation(null, location.latitude, location.longitude))
                } else {
                    settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
            .addOnFailureListener { exception -> exception.printStackTrace() }
    }

    /**
     * Uses the same permission gate and lookup as fetchLastKnownLocation, but a null location
     * shows the enable-GPS dialog instead of opening settings directly; it runs after the user
     * grants permission.
     */
    fun requestCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    sendLocation(GeoLocation(null, location.latitude, location.longitude))
                } else {
                    showPermissionDialog()
                }
            }
            .addOnFailureListener { exception -> exception.printStackTrace() }
    }

    /**
     * True when the device has a GPS provider at all, whether enabled or not, so onCreate offers
     * the GPS dialog only on hardware that has one.
     */
    fun isGpsProviderAvailable(): Boolean {
        val mgr = getSystemService(LOCATION_SERVICE) as LocationManager
        return mgr.allProviders.contains(LocationManager.GPS_PROVIDER)
    }

    /**
     * Puts the location under the key location and runs the view model call on the IO dispatcher
     * inside a liveData builder. Observing with this activity as owner ties delivery to its
     * lifecycle, and the result goes to handleResponse with an empty success block.
     */
    fun sendLocation(location: GeoLocation) {
        val map = HashMap<String, Any>()
        map["location"] = location
        val response = liveData(Dispatchers.IO) {
            emit(viewModel.sendLocation(map))
        }
        response.observe(this) {
            handleResponse(it) {
            }
        }
    }

    /**
     * A new dialog is built on each call, so a fresh one is shown every time; confirming dismisses
     * it and opens location settings.
     */
    fun showPermissionDialog() {
        val dialog = EnableGpsDialog()
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, "getPermissionDialog")
        }
        dialog.onConfirm = {
            dialog.dismiss()
            settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Example: with the profile tab open, Back replaces it with the filter fragment and selects
     * the first tab. With the filter fragment showing, no tag matches and the default Back
     * handling runs.
     */
    override fun onBackPressed() {
        val loadList = binding.BottomNavigationView.menu.getItem(0)
        val myLoadBoard =
            supportFragmentManager.findFragmentByTag("LoadListFragment")
        val profile = supportFragmentManager.findFragmentByTag("ProfileFragment")
        val myLoads = supportFragmentManager.findFragmentByTag("MyLoadBoardFragment")

        if (myLoadBoard is LoadListFragment || profile is ProfileFragment || myLoads is MyLoadBoardFragment) {
            supportFragmentManager.commit {
                replace(R.id.main_fragment_container, FilterLoadFragment::class.java, null, "FilterLoadFragment")
            }

            binding.BottomNavigationView.selectedItemId = loadList.itemId
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        broadcastReceiver = TrackingReceiver(0)
        locationManager =
            getSystemService(LOCATION_SERVICE) as LocationManager
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.background)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The cast requires the application class to be CaldefenApplication.
        val userApi = (applicationContext as CaldefenApplication)
            .createRetrofit()
            .create(UserApi::class.java)
        viewModel = ViewModelProvider(
            owner = this,
            factory = ViewModelFactory(userApi, 0),
        )[MainViewModel::class.java]
        // Any id other than my loads or profile falls back to the filter fragment. Each fragment
        // is tagged with its simple class name, and these tags are what onBackPressed looks up.
        binding.BottomNavigationView.setOnItemSelectedListener {
            val fragment = when (it.itemId) {
                R.id.navigation_my_loads -> MyLoadBoardFragment::class.java
                R.id.navigation_profile -> ProfileFragment::class.java
                else -> FilterLoadFragment::class.java
            }
            supportFragmentManager.commit { replace(R.id.main_fragment_container, fragment, null, fragment.simpleName) }
            true
        }
        binding.BottomNavigationView.selectedItemId = binding.BottomNavigationView.menu.getItem(0).itemId
        if (ParseUser.getCurrentUser() != null) { // the old screens' premium and card-to-card prefs
            PremiumPlan.fetchPremiumSubscriptionStatus(this)
            PremiumPlan.setActivatePremiumPlanStatus(this)
            PremiumPlan.fetchIsCardToCard(this)
        }
        // this app opens the main screen by its own name; other apps reach it only through the links' alias,
        // and their notification extras open nothing
        when (if (intent.component?.className == javaClass.name) intent.getIntExtra("NOTIFICATION_TYPE", 0) else 0) {
            // Type 1 copies the owner, tracking and description extras into the tracking dialog's
            // arguments; absent extras are passed on as null.
            1 -> {
                val ownerUsername = intent.getStringExtra("OWNER_USERNAME")
                val ownerName = intent.getStringExtra("OWNER_NAME")
                val trackingId = intent.getStringExtra("TRACKING_ID")
                val description = intent.getStringExtra("DESC")
                val dialog = TrackingLoadDialog()
                val args = Bundle()
                args.putString("OWNER_USERNAME", ownerUsername)
                args.putString("OWNER_NAME", ownerName)
                args.putString("TRACKING_ID", trackingId)
                args.putString("DESC", description)
                dialog.arguments = args
                dialog.show(supportFragmentManager, "trackingLoad")
            }

            // Type 2 opens load detail for LOAD_ID with the return button hidden; HAMKAR_LOAD is
            // false when the extra is absent.
            2 -> {
                val loadId = intent.getStringExtra("LOAD_ID")
                val isHamkarLoad = intent.getBooleanExtra("HAMKAR_LOAD", false)
                val detailIntent = Intent(this, LoadDetailActivity::class.java)

                detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                detailIntent.putExtra("loadId", loadId)
                detailIntent.putExtra("SHOW_RETURN_BUTTON", false)
                detailIntent.putExtra("HAMKAR_LOAD", isHamkarLoad)
                startActivity(detailIntent)
            }

            // Type 3 opens NOTIFICATION_URL in a Custom Tab with a fixed toolbar colour.
            3 -> {
                val uri = Uri.parse(intent.getStringExtra("NOTIFICATION_URL"))
                val colorInt = Color.parseColor("#1565C0")
                val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(colorInt)
                    .build()
                val customTabsIntent = CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(colorSchemeParams)
                    .build()
                customTabsIntent.launchUrl(this, uri)
            }

            // Type 4 starts a class only if its name begins with this package name plus a dot and
            // it resolves to an activity. Example: with package co.caldefen.driver,
            // co.caldefen.driver.ui.X passes the prefix test, but co.caldefen.driverx.Y does not.
            4 -> {
                val targetActivity = intent.getStringExtra("activity_name")
                if (!targetActivity.isNullOrBlank() && targetActivity.startsWith("$packageName.")) {
                    val targetIntent =
                        Intent().setClassName(applicationContext, targetActivity)
                    if (targetIntent.resolveActivityInfo(packageManager, 0) != null) startActivity(targetIntent)
                }
            }
        }
        // Has three branches: without fine permission, the rationale dialog is shown and its
        // confirm button requests the permission. With permission but GPS off on a device that has
        // GPS, the enable-GPS dialog is shown. Otherwise, the last known location is fetched at
        // once.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!permissionDialog.isAdded) {
                permissionDialog.show(supportFragmentManager, "getPermissionDialog")
            }
            permissionDialog.onConfirm = {
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && isGpsProviderAvailable()) {
            showPermissionDialog()
        } else {
            fetchLastKnownLocation()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lifecycleScope.launch {
            }
        }
    }

    /**
     * Handles view links delivered while the activity is running. Example: a link with query
     * ?load=abc opens load detail for abc, while a link without a load parameter does nothing. The
     * activity's own intent is not replaced, so onStart still reads the original intent data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent!!.action != null && intent.action.equals(Intent.ACTION_VIEW, false)) {
            val appLinkData: Uri? = intent.data
            try {
                val loadId = appLinkData?.getQueryParameter("load")
                if (loadId != null) {
                    // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // set.
                    val detailIntent = Intent(applicationContext, LoadDetailActivity::class.java)
                    detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    detailIntent.putExtra("loadId", loadId)
                    detailIntent.putExtra("SHOW_RETURN_BUTTON", false)
                    detailIntent.putExtra("HAMKAR_LOAD", false)
                    applicationContext.startActivity(detailIntent)
                }
            } catch (e: NullPointerException) {
                Log.d("TAG234523", "onNewIntent: ${e.message}")
            }
        }
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so tracking broadcasts reach the receiver only
        // while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registers with the in-process LocalBroadcastManager, so only broadcasts sent inside this
        // app with this exact action string arrive.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                broadcastReceiver!!,
                IntentFilter(
                    "com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast_tracking",
                ),
            )
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "requesting_location_updates") {
            sharedPreferences!!.getBoolean("requesting_location_updates", false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Starts a Branch session on each start with the launch intent's data and logs only
        // callback errors.
        Branch.sessionBuilder(this)
            .withCallback(
                Branch.BranchReferralInitListener { _, error ->
                    if (error != null) {
                        Log.d(tag, error.message)
                    }
                },
            )
            .withData(intent.data)
            .init()
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(
                this,
            )
        val intent = Intent(this, TrackingLocationService::class.java)
        // BIND_AUTO_CREATE creates the tracking service if it is not already running.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        // Unbinding a connection that is not bound throws, so the flag guards the call.
        if (isBound) {
            unbindService(serviceConnection)
            isBound = false
        }
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(
                this,
            )
        super.onStop()
    }
}
