/*
 * Lists tracking requests in a paged RecyclerView, lets the driver answer them, and then shares
 * the device location through the bound TrackingLocationService. onCreate wires the binding, the
 * view model and the adapter, which gets this activity as its answerListener. It may also ask for
 * fine location, and it starts streaming pages into the adapter. answerTrackingRequest sends an
 * answer unless the GPS provider exists but is off; in that case the request is kept in
 * pendingRequest and the location settings screen is opened, and its result replays the request.
 * An accepted answer starts location updates at once or after the permission grant. The service is
 * bound from onStart to onStop, and the broadcast receiver is registered only while the activity
 * is resumed.
 */
package co.caldefen.driver.ui.tracking

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.paging.LoadState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqTrackingLoad
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.databinding.ActivityLoadTrackingBinding
import co.caldefen.driver.ui.dialog.LoadingHalfScreenDialogFragment
import co.caldefen.driver.ui.dialog.EnableGpsDialog
import co.caldefen.driver.ui.dialog.ProgressDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.WindowUtils

class LoadTrackingActivity : AppCompatActivity(),
    TrackingRequestAnswerListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        /** Extra of a request accepted in the push dialog (TrackingLoadDialog): sharing starts once the service is bound. */
        const val ACCEPTED = "ACCEPTED"
    }

    lateinit var binding : ActivityLoadTrackingBinding
    lateinit var viewModel: LoadTrackingViewModel
    /**
     * Created by each online startTracking call with the context it is given; null until then.
     */
    var loadingHalfScreenDialog: LoadingHalfScreenDialogFragment? = null

    lateinit var locationManager: LocationManager

    var broadcastReceiver: TrackingReceiver? = null


    /**
     * Used with !! in startSharing and after a permission grant, so it must be set before an
     * accepted answer or a grant arrives.
     */
    var trackingService: TrackingLocationService? = null
    /**
     * Holds the last request passed to answerTrackingRequest, so that the settings result for code
     * 5001 can send it again; nothing here clears it.
     */
    var pendingRequest: ReqTrackingLoad? = null
    // Tracks the bound state of the service.
    var isServiceBound = false
    /**
     * One dialog instance is reused across answers; the isAdded check before show keeps it from
     * being shown twice.
     */
    val gpsDialogFragment = EnableGpsDialog()

    val trackingAdapter = TrackingRequestsAdapter()
    val loadingDialogFragment = ProgressDialogFragment()

    val logTag = "resPMain"


    /**
     * Request code for the fine location request; onRequestPermissionsResult acts only on results
     * that carry it.
     */
    val permissionRequestCode: Int = 34







    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.apply {
            WindowUtils.setStatusBarColor(this, this@LoadTrackingActivity, R.color.background)

        }
        // Built in onCreate so that onResume and onPause, which always run after it, can use it
        // with !!.
        broadcastReceiver = TrackingReceiver(2)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_load_tracking)


        val userApi = (applicationContext as CaldefenApplication).createRetrofit().create(
            UserApi::class.java)

        val factory = co.caldefen.driver.ui.ViewModelFactory(userApi, 19)
        // Resolve the view model from this activity's store under its default key.
        viewModel = ViewModelProvider(this, factory)[LoadTrackingViewModel::class.java]

        binding.recyclerTracking.layoutManager = LinearLayoutManager(this)
        trackingAdapter.answerListener = this

        // Binds this activity to the layout's variable and schedules a rebind.
        val bindingImpl = binding as co.caldefen.driver.databinding.ActivityLoadTrackingBindingImpl
        bindingImpl.activity = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.activity)
        bindingImpl.requestRebind()

        binding.setViewModel(viewModel)
        loadingDialogFragment.message = "\u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f..."

        binding.swipeRefreshTracking.setColorSchemeResources(
            android.R.color.holo_red_dark,
            android.R.color.holo_green_dark,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_dark
        )

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Asks for fine location up front only when the stored flag is on and the permission is
        // missing; otherwise startSharing asks when a request is accepted.
        if (SharedPref.prefs.getBoolean(
                "requesting_location_updates",
                false
            ) && !hasLocationPermission()
        ) {
            requestLocationPermission()
        }
        // Called only after the view model exists, since startTracking uses showLoading and
        // getTrackingLoads on it.
        startTracking(this)

        // The footer shows the paging state of appended pages, and its retry makes the adapter
        // reload a failed page.
        binding.recyclerTracking.adapter = trackingAdapter.withLoadStateFooter(
            co.caldefen.driver.ui.loadstate.DataLoadingStateAdapter { trackingAdapter.retry() }
        )

        // Once a refresh stops being Loading, whether it finished or failed, this turns off both
        // the loading flag raised in startTracking and the swipe spinner.
        trackingAdapter.addLoadStateListener { loadState ->
            if (loadState.refresh !is LoadState.Loading) {
                viewModel.showLoading(false)
                binding.swipeRefreshTracking.isRefreshing = false
            }
        }

    }
    /**
     * Returns LiveData for the caller to observe: false when GPS must be switched on first,
     * otherwise the success of the server call once it completes.
     */
    override fun answerTrackingRequest(request: ReqTrackingLoad): MutableLiveData<Boolean> {
        val responseLiveData = MutableLiveData<Boolean>()
        pendingRequest = request  // Store the request in case we need it after enabling GPS
        var gpsProviderExists = false

        // The flag becomes true only when the GPS provider is off but present on the device.
        // Example: GPS off with providers [gps, network] gives true; GPS off with [network] gives
        // false; with GPS on the check is skipped and the answer is sent at once.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val providers = locationManager.allProviders
            gpsProviderExists = providers.contains(LocationManager.GPS_PROVIDER)
        }

        if(gpsProviderExists) {
            gpsDialogFragment.isCancelable = false
            // Code 5001 is matched in onActivityResult, which replays pendingRequest when the
            // settings screen returns RESULT_OK.
            gpsDialogFragment.onConfirm = { startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 5001) }
            if (!gpsDialogFragment.isAdded) gpsDialogFragment.show(supportFragmentManager, "enableLocation")
            // postValue sets false on the main thread later, after this method has already
            // returned the LiveData.
            responseLiveData.postValue(false)
        }
        else
            liveData(Dispatchers.IO, block = { emit(viewModel.acceptOrDenyTrackingLoad(request)) })
                .observe(this) { result ->
                    responseLiveData.value = result.isSuccess
                    // The outcome is set before handleResponse, so a failed call reports false as
                    // well; sharing starts only for a request with isAccepted true, inside
                    // handleResponse's block.
                    handleResponse(result) { if (request.isAccepted == true) startSharing() }
                }

        return responseLiveData
    }

    fun hasLocationPermission() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED


    /** An accepted request shares the position: at once with fine location, else the permission request, whose grant starts it. */
    fun startSharing() = if (hasLocationPermission()) trackingService!!.requestLocationUpdates() else requestLocationPermission()

    /**
     * bindService in onStart and unbindService in onStop receive this same instance, which
     * unbinding requires.
     */
    val serviceConnection = TrackingServiceConnection(2, this)

    fun startTracking(context: Context){
        if(Network.isNetworkAvailable(this)){
            // Cleared by the load state listener from onCreate once the first refresh is no longer
            // Loading.
            viewModel.showLoading(true)
            loadingHalfScreenDialog = LoadingHalfScreenDialogFragment(context)
            // collectLatest drops the submit of older PagingData when newer data arrives; the
            // collection belongs to lifecycleScope and ends when the activity is destroyed.
            lifecycleScope.launch(block = { viewModel.getTrackingLoads().collectLatest { trackingAdapter.submitData(it) } })
        }
        else{

            // A new dialog is built on every offline call; its retry runs startTracking again,
            // which checks the network once more.
            val offlineDialogFragment = co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment()
            if(!offlineDialogFragment.isAdded) offlineDialogFragment.show(supportFragmentManager,"")
            offlineDialogFragment.onRetry = { startTracking(this) }

        }
    }

    fun requestLocationPermission() {
        // True after an earlier denial without "Never ask again"; the app then shows its own
        // dialog before asking again.
        val shouldProvideRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION)

        if (shouldProvideRationale) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("\u062f\u0627\u062f\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc")
            builder.setTitle("\u062a\u0648\u062c\u0647")
            builder.setCancelable(false)
            val positiveListener = DialogInterface.OnClickListener { _, _ ->
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
            }
            builder.setPositiveButton("\u0628\u0644\u0647", positiveListener)
            val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            builder.setNegativeButton("\u062e\u06cc\u0631", negativeListener)
            val dialog = builder.create()
            dialog.window!!.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            dialog.show()

        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            Log.i(logTag, "Requesting permission")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                permissionRequestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 5001 from the location settings screen is handled; results for other request
        // codes are ignored.
        when (requestCode) {
            5001 -> when (resultCode) {
                RESULT_OK ->{
                    hasLocationPermission()
                    // Repeats the stored request. answerTrackingRequest stores it again, so it stays set for later
                    // retries.
                    pendingRequest?.let { answerTrackingRequest(it) }

                    // Closes the non-cancelable GPS dialog once the settings screen returns OK.
                    if(gpsDialogFragment.isAdded) gpsDialogFragment.dismiss()
                }
                RESULT_CANCELED -> {
                    Log.d("TAGfrqwsa", "getUserPremiumSubscription: errorCode ")
                }
                else -> {
                    Log.d("TAGfrqwsa", "getUserPremiumSubscription: errorCode ")

                }
            }
            else -> {}
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.i(logTag, "onRequestPermissionResult")
        // Ignores results for other request codes; grantResults[0] belongs to fine location, the
        // only permission asked for with this code.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isEmpty()) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(logTag, "User interaction was cancelled.")
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                trackingService!!.requestLocationUpdates()
            } else {
                // On denial this shows the same dialog as the rationale path, but its positive
                // button opens the app's settings instead of asking again.
                val builder = AlertDialog.Builder(this)
                builder.setMessage("\u062f\u0627\u062f\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc")
                builder.setTitle("\u062a\u0648\u062c\u0647")
                builder.setCancelable(false)
                val positiveListener = DialogInterface.OnClickListener { _, _ ->
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                }
                builder.setPositiveButton("\u0628\u0644\u0647", positiveListener)
                val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                builder.setNegativeButton("\u062e\u06cc\u0631", negativeListener)
                val dialog = builder.create()
                dialog.window!!.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                dialog.show()
            }
        }
    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "requesting_location_updates") {
            sharedPreferences!!.getBoolean("requesting_location_updates", false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listens for the tracking broadcast action only while resumed; onPause unregisters the
        // same receiver, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver!!,
            IntentFilter("com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast_tracking")
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // Both the preference listener and the service binding begin here and are undone in
        // onStop.
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this)

        // BIND_AUTO_CREATE creates the service if it is not running, so binding alone keeps it
        // alive for as long as the binding lasts.
        bindService(Intent(this, TrackingLocationService::class.java), serviceConnection,
            Context.BIND_AUTO_CREATE)

    }

    override fun onStop() {
        // Unbinds only when the flag says the service is bound, because unbindService throws
        // IllegalArgumentException for a connection that is not registered.
        if (isServiceBound) {
            // Unbind from the service.
            unbindService(serviceConnection)
            isServiceBound = false
        }
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onStop()
    }
}
