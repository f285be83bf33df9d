/*
 * Estimates the distance and fuel cost of a trip between a loading city and a destination city.
 * onCreate copies the two city and state pairs from the intent into the view model and turns each
 * pair into coordinates by observing LocationRepository. The user can replace either end through
 * PlaceDialog, and pickTarget tells onPlaceSelected which end to fill. calculateFuel reads the
 * usage field and saves it so the next onCreate can prefill it. It then sends both GeoLocations
 * and the usage to the view model on the IO dispatcher and writes the distance and total amount
 * from the response into the layout.
 */
package co.caldefen.driver.ui.fuel

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.LocationRepository as Repository
import co.caldefen.driver.data.network.request.ReqCalcFuel
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.tracking.GeoLocation as GeoPointLocation

import com.google.firebase.analytics.FirebaseAnalytics
import co.caldefen.driver.data.database.City
import co.caldefen.driver.databinding.ActivityCalcFuelBinding
import co.caldefen.driver.ui.dialog.ErrorDialogFragment
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.place.PlaceSelectionListener
import co.caldefen.driver.ui.place.PlaceDialog

import kotlinx.coroutines.Dispatchers

import util.WindowUtils

class CalcFuelActivity : AppCompatActivity(), PlaceSelectionListener {
    private lateinit var binding: ActivityCalcFuelBinding
    private lateinit var locationPicker: PlaceDialog
    /**
     * This stays null until the repository lookup or a place selection sets it, and calculateFuel
     * sends whatever value it holds at that moment, null included.
     */
    private var loadingLocation: GeoPointLocation? = null
    private var destinationLocation: GeoPointLocation? = null
    private lateinit var mRepository: Repository
    private var loadingCity: String? = null
    private var loadingState: String? = null
    private var destinationCity: String? = null
    private var destinationState: String? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * It is set from the config entry named fuelAmount, and toLong truncates the amount to a whole
     * number.
     */
    private var fuelAmount: Long? = null
    private lateinit var offlineDialog: NetWorkOffLineDialogFragment

    // 1 = picking the loading city, 2 = picking the destination city
    var pickTarget = 0
    private val errorDialog = ErrorDialogFragment()
    private lateinit var viewModel: CalcFuelViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.background)

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_calc_fuel)
        offlineDialog = NetWorkOffLineDialogFragment()
        mRepository = Repository(application)
        loadingCity = intent.getStringExtra("loadingCity")
        loadingState = intent.getStringExtra("loadingState")
        destinationCity = intent.getStringExtra("destinationCity")
        destinationState = intent.getStringExtra("destinationState")


        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val app = applicationContext as CaldefenApplication
        val userApi = app.createRetrofit().create(UserApi::class.java)
        viewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(userApi, 25))
            .get(CalcFuelViewModel::class.java)

        // Prefill the fuel usage with the last value the user saved
        val preferences = SharedPref.prefs
        // The contains check matters because getInt returns 0 when the key is missing. A missing
        // key gives null, so nothing is prefilled, while a saved 12 prefills "12" and a saved 0
        // prefills "0".
        if ((if (preferences.contains("fuel_per_kilo")) preferences.getInt("fuel_per_kilo", 0) else null) != null) {
            binding.etCalcFuelSubmitFuelUsage.setText(
                Editable.Factory.getInstance().newEditable(
                    (if (preferences.contains("fuel_per_kilo")) preferences.getInt("fuel_per_kilo", 0) else null).toString()
                )
            )
        }
        binding.activity = this
        binding.viewModel = viewModel

        viewModel.loadingCity = loadingCity
        viewModel.loadingState = loadingState
        viewModel.destinationCity = destinationCity
        viewModel.destinationState = destinationState

        // The `is City` check skips null emissions, and each City that arrives overwrites
        // loadingLocation. The latitude and longitude are parsed to Double, and `!!` throws if
        // either is null.
        mRepository.getCities(loadingCity, loadingState)
            .observe(this) { place ->
                if (place is City) {
                    loadingLocation =
                        GeoPointLocation("GeoPoint", place.latitude!!.toDouble(), place.longitude!!.toDouble())
                }
            }

        mRepository.getCities(destinationCity, destinationState)
            .observe(this) { place ->
                if (place is City) {
                    destinationLocation =
                        GeoPointLocation("GeoPoint", place.latitude!!.toDouble(), place.longitude!!.toDouble())
                }
            }

        // The loop checks every config entry, so when several are named fuelAmount the last one
        // wins. A null list, item, name or amount throws through `!!`.
        for (item in SharedPref.getConfigs().configResult!!) {
            if (item!!.name!! == "fuelAmount") fuelAmount = item.amount!!.toLong()

        }

        // The blocker is hidden and the button made fully opaque and enabled every time, with no
        // condition.
        binding.llMgDisabledBlocker.visibility = View.GONE

        binding.btnCalcFuel.isEnabled = true
        binding.btnCalcFuel.alpha = 1f


        setViewTreeEnabled(binding.lnrContent)
    }


    fun calculateFuel() {
        // An empty field only shows the message, and no request is sent.
        if (binding.etCalcFuelSubmitFuelUsage.text.isNullOrEmpty()) {
            binding.tvCalcFuelMessage.visibility = View.VISIBLE

        } else {
            binding.tvCalcFuelMessage.visibility = View.INVISIBLE
            // toInt throws if the text is not a whole number within the Int range.
            val fuelUsagePerKilo = binding.etCalcFuelSubmitFuelUsage.text.toString().toInt()
            SharedPref.editor.putInt("fuel_per_kilo", fuelUsagePerKilo).apply() // the usage onCreate prefills next time
            val request = ReqCalcFuel(loadingLocation, destinationLocation, fuelUsagePerKilo)
            // The liveData builder runs the suspend call on Dispatchers.IO once the observer is
            // active and emits its single result. Each press builds a new LiveData, and all of
            // them write to the same views.
            liveData(Dispatchers.IO) {
                emit(viewModel.calculateFuel(request))
            }
                .observe(this) { result ->
                    handleResponse(result) { response ->
                        binding.tvDistance.text = response.result?.distance?.toString()
                        binding.tvFuelTotalPrice.text = response.result?.totalAmount?.toLong()?.toString() // a whole rial amount, not 1.2E7
                    }
                }
        }


    }

    fun pickLoadingCity() = pickCity(1)

    fun pickDestinationCity() = pickCity(2)

    /**
     * pickTarget is set before the dialog opens so the selection callback knows which end it is
     * filling, and every pick creates a fresh PlaceDialog.
     */
    private fun pickCity(target: Int) {
        pickTarget = target
        locationPicker = PlaceDialog()
        locationPicker.show(supportFragmentManager, "locationPicker")
    }

    /**
     * A null place is ignored, and so is any pickTarget other than 1 or 2, such as the initial 0.
     * A valid pick updates the view model's names and replaces the stored coordinates for that
     * end.
     */
    override fun onPlaceSelected(place: City?) {
        if (place != null) {
            if (pickTarget == 1) {
                viewModel.loadingCity = place.name
                viewModel.loadingState = place.state
                loadingLocation =
                    GeoPointLocation("GeoPoint", place.latitude!!.toDouble(), place.longitude!!.toDouble())

            } else if (pickTarget == 2) {
                viewModel.destinationCity = place.name
                viewModel.destinationState = place.state
                destinationLocation =
                    GeoPointLocation("GeoPoint", place.latitude!!.toDouble(), place.longitude!!.toDouble())

            }
        }
    }

    /**
     * The walk is recursive and depth-first and enables every descendant. The lnrFuelUsage alpha
     * is reset on each call, nested groups included.
     */
    private fun setViewTreeEnabled(viewGroup: ViewGroup) {
        binding.lnrFuelUsage.alpha = 1.0f
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.isEnabled = true
            if (child is ViewGroup) {
                setViewTreeEnabled(child)
            }
        }
    }

    companion object {
        const val defaultFlag = 0
    }

}
