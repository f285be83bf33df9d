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
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.AppDatabase
import co.caldefen.driver.data.network.response.Load
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.clarity.d4.h
import com.microsoft.clarity.d4.o
import com.microsoft.clarity.dk.m
import com.microsoft.clarity.k.n
import com.microsoft.clarity.k4.a
import com.microsoft.clarity.ml.r
import com.microsoft.clarity.pa.j1
import com.microsoft.clarity.q3.p
import com.microsoft.clarity.q4.e
import com.microsoft.clarity.u1.m0
import com.microsoft.clarity.u1.n1
import com.microsoft.clarity.x3.c
import com.microsoft.clarity.x3.d
import com.microsoft.clarity.y3.b
import java.util.ArrayList
import java.util.HashMap

class LoadDetailActivity : n() {
    val selectedItemNames = ArrayList<String>()
    val lazyBinding = com.microsoft.clarity.ca.b.j(com.microsoft.clarity.g1.y(11, this))
    /**
     * The binding is created on its first read, which is the setContentView call in onCreate.
     */
    val binding: com.microsoft.clarity.q3.o
        get() = lazyBinding.value as com.microsoft.clarity.q3.o
    val messageLiveData: m0<Any> = m0()
    val errorLiveData: m0<Any> = m0()
    val listAdapter: b = com.microsoft.clarity.y3.b(1)

    init {
        // Instances created here are not kept
        com.microsoft.clarity.t3.u()
        ArrayList<Any>()
    }

    var load: Load? = null
    lateinit var ratingDialog: com.microsoft.clarity.x3.f
    lateinit var netWorkOffLineDialogFragment: c
    lateinit var sendOfferPriceFragment: a
    lateinit var database: AppDatabase
    var mapper: com.microsoft.clarity.t3.f? = null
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
    var cancelableJob: com.microsoft.clarity.pl.c? = null
    var secondaryJob: com.microsoft.clarity.pl.c? = null
    var pendingCount = 0
    lateinit var viewModel: o
    lateinit var navigator: d
    lateinit var analytics: FirebaseAnalytics
    lateinit var userApi: UserApi
    var mapAdapter: com.microsoft.clarity.t3.a? = null
    var placesVersionCode = 0
    var selectedItem: com.microsoft.clarity.i4.d? = null
    lateinit var priceState: h
    lateinit var detailHelper: e
    /**
     * This shares the selectedItemNames list rather than copying it, so changes through either
     * name show in both.
     */
    val selectedItemsBuffer = selectedItemNames

    fun dialCallPhone() {
        if (r.p(this)) {
            val callLiveData = com.microsoft.clarity.jl.a.E(
                com.microsoft.clarity.hk.f0.c,
                com.microsoft.clarity.d4.i(viewModel, loadId!!, null)
            )
            callLiveData.observe(this, com.microsoft.clarity.c2.k(5, com.microsoft.clarity.d4.c(this, 0)))

            // Throws if load has not been set yet. loadId!! above has the same requirement.
            val uri = Uri.parse("tel:" + load!!.callPhoneNum)
            startActivity(Intent(Intent.ACTION_DIAL, uri))
        } else {
            // A new dialog is created on every call and replaces the one held in the field.
            netWorkOffLineDialogFragment = com.microsoft.clarity.x3.c()
            netWorkOffLineDialogFragment.g0(z(), "")
            netWorkOffLineDialogFragment.d0(false)
            netWorkOffLineDialogFragment.N0 = com.microsoft.clarity.d4.b(this, 4)
        }
    }

    fun showSendOfferPriceDialog() {
        if (r.p(this)) {
            // Kotlin's toString on null yields the text "null", so a missing load sends "null" in
            // both extras.
            val DRIVER_SAFI = load?.driverSafi.toString()
            val SAFI_TYPE = load?.safiType.toString()
            sendOfferPriceFragment = com.microsoft.clarity.k4.a()
            val bundle = Bundle()
            bundle.putString("DRIVER_SAFI", DRIVER_SAFI)
            bundle.putString("SAFI_TYPE", SAFI_TYPE)
            sendOfferPriceFragment.X(bundle)
            sendOfferPriceFragment.g0(z(), "")
            sendOfferPriceFragment.P0 = com.microsoft.clarity.d4.b(this, 0)
        } else {
            netWorkOffLineDialogFragment = com.microsoft.clarity.x3.c()
            netWorkOffLineDialogFragment.g0(z(), "")
            netWorkOffLineDialogFragment.d0(false)
            netWorkOffLineDialogFragment.N0 = com.microsoft.clarity.d4.b(this, 1)
        }
    }

    fun fetchLoadDetails() {
        val params = HashMap<String, Any?>()
        params["loadId"] = loadId
        params["is_hamkar_load"] = isHamkarLoad
        val detailsLiveData = com.microsoft.clarity.jl.a.E(
            com.microsoft.clarity.hk.f0.c,
            com.microsoft.clarity.d4.k(viewModel, params, null)
        )
        detailsLiveData.observe(this, com.microsoft.clarity.c2.k(5, com.microsoft.clarity.d4.c(this, 7)))
    }

    fun loadPlaces() {
        binding.H.b()
        binding.H.visibility = View.VISIBLE
        viewModel.b(false)
        binding.C.visibility = View.VISIBLE
        binding.o.visibility = View.GONE
        binding.E.visibility = View.GONE
        if (r.p(this)) {
            val preferences: SharedPreferences = AppPreferences.preferences
            // The places download is skipped only when both flags are saved and the local version
            // is at least the server's. For example, server 3 with local 3 goes straight to the
            // details, but server 3 with local 2 downloads again. Missing values count as 0.
            if (preferences.getBoolean("save_state", false)
                && preferences.getBoolean("save_cities", false)
                && placesVersionCode <= preferences.getInt("version_code_places", 0)
            ) {
                fetchLoadDetails()
            } else {
                var urlAddress: String = AppPreferences.getUrlOfPlaces()
                if (com.microsoft.clarity.fk.o.E0(urlAddress))
                    urlAddress = "https://cdn.example/static/places_v2.json"
                val placesLiveData = com.microsoft.clarity.jl.a.E(
                    com.microsoft.clarity.hk.f0.c,
                    com.microsoft.clarity.d4.l(viewModel, urlAddress, null)
                )
                placesLiveData.observe(this, com.microsoft.clarity.c2.k(5, com.microsoft.clarity.d4.c(this, 8)))
            }
        } else {
            netWorkOffLineDialogFragment = com.microsoft.clarity.x3.c()
            // Unlike the other offline branches, g0 is skipped here when v() is true.
            if (!netWorkOffLineDialogFragment.v()) {
                netWorkOffLineDialogFragment.g0(z(), "netWorkOffLineDialogFragment")
            }
            netWorkOffLineDialogFragment.d0(false)
            netWorkOffLineDialogFragment.N0 = com.microsoft.clarity.d4.b(this, 5)
        }
    }

    companion object {
        @JvmStatic
        fun captureViewAsBitmap(owner: LoadDetailActivity, activity: LoadDetailActivity, view: View): Bitmap {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

            // This replaces the view's own layout params before measuring.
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

            // The bitmap takes the measured size at 4 bytes per pixel, so 1080 x 1920 needs about
            // 8.3 MB.
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }

        const val defaultCode = 0

        @JvmStatic
        fun dpToPx(activity: LoadDetailActivity, dp: Int): Int {
            val metrics = activity.resources.displayMetrics
            // Uses the physical x-axis density rather than the density bucket. For example, xdpi
            // 320 and dp 10 give 320 / 160 * 10 = 20.0, which is passed to j1.x.
            return j1.x(metrics.xdpi / 160 * dp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        r.v(window.decorView, this, R.color.background)

        setContentView(binding.e)

        userApi = (applicationContext as CaldefenApplication)
            .retrofit.create(UserApi::class.java)

        val factory = com.microsoft.clarity.t3.r(userApi, 5)
        val store: n1 = i()
        val viewModelProvider = com.microsoft.clarity.n3.f(store, factory, g())
        val viewModelClass = com.microsoft.clarity.xj.v.a(o::class.java)
        // Local and anonymous classes have no name here, so they are rejected. This key format
        // matches ViewModelProvider's default key, so the same instance is returned for this
        // store.
        val viewModelName = viewModelClass.b()
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = viewModelProvider.v(
            viewModelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelName
        ) as o

        navigator = com.microsoft.clarity.x3.d()

        mapAdapter = com.microsoft.clarity.t3.a(this)

        analytics = FirebaseAnalytics.getInstance(this)

        loadId = intent.getStringExtra("loadId")
        intent.getLongExtra("price", defaultCode.toLong())
        showReturnButton = intent.getBooleanExtra("SHOW_RETURN_BUTTON", false)
        isHamkarLoad = intent.getBooleanExtra("HAMKAR_LOAD", false)

        database = AppDatabase(application)

        if (AppPreferences.getConfigs() != null
            && AppPreferences.getConfigs().configResult != null
        ) {
            // The last "places" entry wins. A null vcode falls back to 0.
            for (item in AppPreferences.getConfigs().configResult!!.iterator()) {
                if (item != null && item.name == "places")
                    placesVersionCode = item.vcode?.toInt() ?: defaultCode
            }
        }

        loadPlaces()

        mapper = com.microsoft.clarity.t3.f()

        // Hand the view model to the layout binding and request a rebind
        val detailBinding = binding as p
        detailBinding.r(1, viewModel)
        detailBinding.b0 = viewModel
        synchronized(detailBinding) {
            // The or keeps bits that are already set in r0.
            detailBinding.r0 = detailBinding.r0 or 2L
        }
        detailBinding.c(97)
        detailBinding.o()

        binding.s(this)

        binding.B.visibility = if (showReturnButton) View.GONE else View.VISIBLE

        val savedLoadsProvider = com.microsoft.clarity.n3.f(i(), f(), g())
        val savedLoadsClass = com.microsoft.clarity.xj.v.a(com.microsoft.clarity.i4.e::class.java)
        val savedLoadsName = savedLoadsClass.b()
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val savedLoadsViewModel = savedLoadsProvider.v(
            savedLoadsClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + savedLoadsName
        ) as com.microsoft.clarity.i4.e

        // The cast throws ClassCastException if the saved loads are not an ArrayList. item.j!!
        // throws on a null j.
        for (item in AppPreferences.getSavedLoads() as ArrayList<com.microsoft.clarity.i4.d>) {
            selectedItemNames.add(item.j!!)
            val property: m = com.microsoft.clarity.d4.o.y[19]
            // Recomputed after every add, so the last pass reflects the whole list. With no saved
            // loads, c is never called.
            viewModel.w.c(property, !com.microsoft.clarity.kj.o.a0(selectedItemNames, loadId))
        }

        val bazaarRateCount: SharedPreferences = AppPreferences.preferences
        val rateCount = bazaarRateCount.getInt("bazaar_rate_value", defaultCode)
        AppPreferences.getEditor().putInt("bazaar_rate_value", rateCount + 1).apply()

        // apply() updates the in-memory preferences at once, so this read sees the incremented
        // value. The dialog appears only on the open that writes 5 (stored 4 becomes 5). Later
        // opens keep counting past 5 and never show it again.
        if (bazaarRateCount.getInt("bazaar_rate_value", 0) == 5) {
            ratingDialog = com.microsoft.clarity.x3.f()
            ratingDialog.g0(z(), "")
            ratingDialog.d0(false)
        }

        binding.F.setOnRatingChangeListener(com.microsoft.clarity.ha.a(3, this))
    }
}
