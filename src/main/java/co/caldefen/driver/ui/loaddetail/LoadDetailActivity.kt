/*
 * Shows one load's details and the driver's actions on it. onCreate reads the intent extras,
 * builds the view model and reads the places version from the stored configs, then calls
 * loadPlaces. loadPlaces puts the screen into its loading state and either goes straight to
 * fetchLoadDetails or first downloads the places and saves them in Room. fetchLoadDetails fills
 * load and the comments adapter, and the actions depend on that: dialing, sending an offer and
 * starring all need load or loadId. When the network is down, dialing and offering open an offline
 * dialog whose retry calls the same method again.
 */
package co.caldefen.driver.ui.loaddetail

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.LocationRepository
import co.caldefen.driver.data.network.response.Load
import co.caldefen.driver.data.network.response.LoadsItem
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.handleResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import co.caldefen.driver.databinding.ActivityLoadDetailBindingImpl
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.ProgressDialogFragment
import co.caldefen.driver.ui.SmallListAdapter
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import util.WindowUtils

class LoadDetailActivity : AppCompatActivity() {
    /**
     * Filled in onCreate with the j values of the saved loads and compared with loadId to set
     * notSaved.
     */
    val selectedItemNames = ArrayList<String>()
    /**
     * Inflated with no parent the first time binding is read, which is in onCreate's
     * setContentView call.
     */
    val lazyBinding = lazy { DataBindingUtil.inflate<co.caldefen.driver.databinding.ActivityLoadDetailBinding>(layoutInflater, R.layout.activity_load_detail, null, false) }
    val binding: co.caldefen.driver.databinding.ActivityLoadDetailBinding
        get() = lazyBinding.value
    val messageLiveData: MutableLiveData<Any> = MutableLiveData()
    val errorLiveData: MutableLiveData<Any> = MutableLiveData()
    val listAdapter: SmallListAdapter = SmallListAdapter(1)

    var load: Load? = null
    lateinit var ratingDialog: RateAppDialog
    lateinit var netWorkOffLineDialogFragment: NetWorkOffLineDialogFragment
    lateinit var sendOfferPriceFragment: SendOfferPriceDialog
    lateinit var database: LocationRepository
    var isHamkarLoad = false
    var showReturnButton = false

    var price: Long? = null
    var loadId: String? = null
    var pendingText: String? = null
    var pendingLabel: String? = null
    var rating = 0f
    var latitude = 0.0
    var longitude = 0.0
    var optionalExtra: Int? = null
    var optionalOffset: Int? = null
    var optionalLimit: Int? = null
    var loadingPoint: org.osmdroid.util.GeoPoint? = null
    var destinationPoint: org.osmdroid.util.GeoPoint? = null
    var pendingCount = 0
    lateinit var viewModel: LoadDetailViewModel
    lateinit var progressDialog: ProgressDialogFragment
    lateinit var analytics: FirebaseAnalytics
    lateinit var userApi: UserApi
    /**
     * Version of the places in the stored configs; 0 when they have no places entry.
     */
    var placesVersionCode = 0
    var selectedItem: co.caldefen.driver.ui.markedloads.MarkedLoad? = null
    /**
     * Points to the same list object as selectedItemNames, not a copy.
     */
    val selectedItemsBuffer = selectedItemNames

    fun dialCallPhone() {
        if (Network.isNetworkAvailable(this)) {
            // The driverCalled request starts once the LiveData is observed below. The dial screen
            // opens straight away without waiting for it, and load!! and loadId!! throw when the
            // details have not arrived yet.
            val callLiveData = liveData(
                Dispatchers.Default,
                block = { emit(viewModel.driverCalled(loadId!!)) }
            )
            callLiveData.observe(this) { result -> handleResponse(result) { } }

            val uri = Uri.parse("tel:" + load!!.callPhoneNum)
            startActivity(Intent(Intent.ACTION_DIAL, uri))
        } else {
            // A new dialog is made on each offline attempt. Its retry re-runs the whole method,
            // which checks the network again.
            netWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()
            netWorkOffLineDialogFragment.show(supportFragmentManager, "")
            netWorkOffLineDialogFragment.isCancelable = false
            netWorkOffLineDialogFragment.onRetry = { dialCallPhone() }
        }
    }

    fun showSendOfferPriceDialog() {
        if (Network.isNetworkAvailable(this)) {
            // toString on a null value gives the text "null", so a missing load or field reaches
            // the dialog as "null".
            val driverSafi = load?.driverSafi.toString()
            val safiType = load?.safiType.toString()
            sendOfferPriceFragment = SendOfferPriceDialog()
            val bundle = Bundle()
            bundle.putString("DRIVER_SAFI", driverSafi)
            bundle.putString("SAFI_TYPE", safiType)
            sendOfferPriceFragment.arguments = bundle
            sendOfferPriceFragment.show(supportFragmentManager, "")
            // The callback is set after show and sends the entered offerPrice with loadId,
            // observing the result on this activity's lifecycle.
            sendOfferPriceFragment.onSubmit = { offerPrice ->
                liveData(Dispatchers.Default) { emit(viewModel.requestLoad(loadId!!, offerPrice)) }
                    .observe(this) { result -> handleResponse(result) { } }
            }
        } else {
            netWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()
            netWorkOffLineDialogFragment.show(supportFragmentManager, "")
            netWorkOffLineDialogFragment.isCancelable = false
            netWorkOffLineDialogFragment.onRetry = { showSendOfferPriceDialog() }
        }
    }

    /** The star: saves the shown load in the saved loads, or removes it when saved. */
    fun toggleSavedLoad() {
        // Does nothing until the details have filled load.
        val shown = load ?: return
        val items = SharedPref.getLoadItems()
        // When notSaved is true, the load is appended. Otherwise every saved entry whose j equals
        // loadId is removed, duplicates included.
        if (viewModel.notSaved) {
            // Load and LoadsItem share their fields, so the saved copy keeps all of them.
            selectedItem = co.caldefen.driver.ui.markedloads.MarkedLoad(loadId, Gson().run { fromJson(toJson(shown), LoadsItem::class.java) }, System.currentTimeMillis())
            items.add(selectedItem!!)
        } else items.removeAll { it.j == loadId }
        // The whole list is written back, and only then is the flag flipped, so the star follows
        // the stored state.
        SharedPref.setLoadItems(items)
        viewModel.notSaved = !viewModel.notSaved
    }

    fun fetchLoadDetails() {
        val params = HashMap<String, Any?>()
        // The details request carries loadId and isHamkarLoad as its only parameters.
        params["loadId"] = loadId
        params["is_hamkar_load"] = isHamkarLoad
        val detailsLiveData = liveData(
            Dispatchers.Default,
            block = { emit(viewModel.getLoad(params)) }
        )
        // The shimmer and loading layout are hidden for every result. The content and actions
        // become visible only inside the handleResponse callback.
        detailsLiveData.observe(this) { result ->
            binding.shimmerLoadDetail.stopShimmer()
            binding.shimmerLoadDetail.visibility = View.GONE
            binding.lytLoadDetailLoading.visibility = View.GONE
            handleResponse(result) { response ->
                load = response.result?.load
                // Null comments give an empty list, so the adapter never receives null.
                listAdapter.setComments(response.result?.comments.orEmpty())
                binding.scrollLoadDetail.visibility = View.VISIBLE
                binding.lytLoadDetailActions.visibility = View.VISIBLE
            }
        }
    }

    fun loadPlaces() {
        // Resets the screen to its loading state on every call, including retries from the offline
        // dialog.
        binding.shimmerLoadDetail.startShimmer()
        binding.shimmerLoadDetail.visibility = View.VISIBLE
        viewModel.showLoading(false)
        binding.lytLoadDetailLoading.visibility = View.VISIBLE
        binding.scrollLoadDetail.visibility = View.GONE
        binding.lytLoadDetailActions.visibility = View.GONE
        if (Network.isNetworkAvailable(this)) {
            val preferences: SharedPreferences = SharedPref.prefs
            // Skips the download only when both flags are set and the stored version is current.
            // For example, a stored version of 4 with placesVersionCode 4 goes straight to the
            // details, while placesVersionCode 5 downloads the places first.
            if (preferences.getBoolean("save_state", false)
                && preferences.getBoolean("save_cities", false)
                && placesVersionCode <= preferences.getInt("version_code_places", 0)
            ) {
                fetchLoadDetails()
            } else {
                var urlAddress: String = SharedPref.getUrlOfPlaces()
                // A blank stored URL falls back to the built-in address.
                if (urlAddress.isBlank())
                    urlAddress = "https://cdn.example/static/places_v2.json"
                val placesLiveData = liveData(
                    Dispatchers.Default,
                    block = { emit(viewModel.getPlaces(urlAddress)) }
                )
                placesLiveData.observe(this) { result ->
                    handleResponse(result) { places -> database.savePlaces(places, placesVersionCode) }
                    // Called outside the handleResponse callback, so the details are requested for
                    // every places result.
                    fetchLoadDetails()
                }
            }
        } else {
            netWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()
            // Unlike the other offline branches, show is skipped here when isAdded is true.
            if (!netWorkOffLineDialogFragment.isAdded) {
                netWorkOffLineDialogFragment.show(supportFragmentManager, "netWorkOffLineDialogFragment")
            }
            netWorkOffLineDialogFragment.isCancelable = false
            netWorkOffLineDialogFragment.onRetry = { loadPlaces() }
        }
    }

    companion object {
        @JvmStatic
        fun captureViewAsBitmap(owner: LoadDetailActivity, activity: LoadDetailActivity, view: View): Bitmap {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            view.measure(
                displayMetrics.widthPixels, displayMetrics.heightPixels
            )
            view.layout(
                0, 0,
                displayMetrics.widthPixels, displayMetrics.heightPixels
            )
            view.buildDrawingCache()

            val bitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }

        /**
         * Used as the fallback for the price extra, the rating counter and a missing places vcode.
         */
        const val defaultCode = 0

        @JvmStatic
        fun dpToPx(activity: LoadDetailActivity, dp: Int): Int {
            val metrics = activity.resources.displayMetrics
            // Uses the physical x-axis density rather than the density bucket. For example, xdpi
            // 320 and dp 10 give 320 / 160 * 10 = 20.0, which is rounded to 20.
            return (metrics.xdpi / 160 * dp).roundToInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setStatusBarColor(window.decorView, this, R.color.background)

        setContentView(binding.root)

        userApi = (applicationContext as CaldefenApplication)
            .retrofit.create(UserApi::class.java)

        // The factory gets the UserApi built just above, so the view model's requests use the
        // application's Retrofit.
        val factory = co.caldefen.driver.ui.ViewModelFactory(userApi, 5)
        viewModel = ViewModelProvider(this, factory)[LoadDetailViewModel::class.java]

        progressDialog = ProgressDialogFragment()

        analytics = FirebaseAnalytics.getInstance(this)

        loadId = intent.getStringExtra("loadId")
        // The price extra is read with defaultCode as its fallback.
        intent.getLongExtra("price", defaultCode.toLong())
        showReturnButton = intent.getBooleanExtra("SHOW_RETURN_BUTTON", false)
        isHamkarLoad = intent.getBooleanExtra("HAMKAR_LOAD", false)

        database = LocationRepository(application)

        // Each places entry overwrites the last one, so the final match wins; a places entry with
        // a null vcode sets 0.
        if (SharedPref.getConfigs() != null
            && SharedPref.getConfigs().configResult != null
        ) {
            for (item in SharedPref.getConfigs().configResult!!.iterator()) {
                if (item != null && item.name == "places")
                    placesVersionCode = item.vcode?.toInt() ?: defaultCode
            }
        }

        // Runs only after database and placesVersionCode are set, because loadPlaces and its
        // callbacks read both.
        loadPlaces()

        // Hand the view model to the layout binding and request a rebind
        val detailBinding = binding as ActivityLoadDetailBindingImpl
        detailBinding.updateRegistration(1, viewModel)
        detailBinding.viewModel = viewModel
        synchronized(detailBinding) {
            detailBinding.mDirtyFlags = detailBinding.mDirtyFlags or 2L
        }
        detailBinding.notifyPropertyChanged(BR.viewModel)
        detailBinding.requestRebind()

        binding.setActivity(this)

        // A true SHOW_RETURN_BUTTON extra hides the button; false or missing shows it.
        binding.btnReturningLoads.visibility = if (showReturnButton) View.GONE else View.VISIBLE
        binding.btnReturningLoads.setOnClickListener { ReturningLoadDialogFragment().show(supportFragmentManager, "ReturningLoadDialogFragment") }
        binding.rvLoadComments.adapter = listAdapter

        val savedLoadsViewModel = ViewModelProvider(this)[co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel::class.java]

        // item.j!! throws on a null j.
        for (item in SharedPref.getLoadItems()) {
            selectedItemNames.add(item.j!!)
            // Each pass rewrites notSaved as whether loadId is missing from the names collected so
            // far, so the last pass decides. With no saved loads the loop never runs and notSaved
            // keeps the view model's starting value.
            val property: KProperty<*> = LoadDetailViewModel.delegatedProperties[19]
            viewModel.notSavedProperty.write(property, !selectedItemNames.contains(loadId))
        }

        val preferences: SharedPreferences = SharedPref.prefs
        val rateCount = preferences.getInt("bazaar_rate_value", defaultCode)
        // Adds one to the counter on every creation of this screen, rotations included.
        SharedPref.editor.putInt("bazaar_rate_value", rateCount + 1).apply()

        // The dialog appears only when the counter is exactly 5, for example on the opening that
        // moves it from 4 to 5, and never again at 6 or above.
        if (preferences.getInt("bazaar_rate_value", 0) == 5) {
            ratingDialog = RateAppDialog()
            ratingDialog.show(supportFragmentManager, "")
            ratingDialog.isCancelable = false
        }

        // Only changes made by the user record the rating and open the comment sheet; changes set
        // from code are ignored.
        binding.ratingLoadOwner.setOnRatingBarChangeListener { _, value, fromUser ->
            if (fromUser) {
                rating = value
                CommentBottomSheetFragment().show(supportFragmentManager, "CommentBottomSheetFragment")
            }
        }
    }
}
