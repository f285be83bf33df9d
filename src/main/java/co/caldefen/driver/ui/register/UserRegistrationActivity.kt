/*
 * Collects a driver's name, vehicle with barbar, and living city with ostan, then sends them to
 * the server as a `ReqUser` through `viewModel.updateUser`. `onCreate` builds the binding and view
 * model, prefills the fields from `UserSnapshot`, and must run before any other method, because
 * they all touch the `lateinit` fields. The place and vehicle dialogs report choices through the
 * two listener callbacks, which write into the view model. Every view-model write is followed by
 * `notifyPropertyChanged` with the matching `BR` id so the layout refreshes. `submitRegistration`
 * validates the visible text fields, and on success it stores the user, reloads the snapshot and
 * opens `MainActivity`.
 */
package co.caldefen.driver.ui.register

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqUser
import co.caldefen.driver.data.network.response.UserResult
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.MainActivity
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.launcher.AppUpdateHandler
import co.caldefen.driver.ui.place.PlaceSelectionListener
import co.caldefen.driver.ui.place.PlaceDialog
import co.caldefen.driver.databinding.ActivityUserRegistrationBinding
import co.caldefen.driver.databinding.ActivityUserRegistrationBindingImpl
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.ProgressDialogFragment
import co.caldefen.driver.ui.vehicle.VehicleSelectionListener
import kotlinx.coroutines.Dispatchers
import util.WindowUtils

/**
 * Implements both selection listeners, so the place and vehicle choices arrive through
 * `onPlaceSelected` and `onVehicleSelected`.
 */
class UserRegistrationActivity : AppCompatActivity(),
    PlaceSelectionListener, VehicleSelectionListener {

    companion object

    /**
     * Assigned a new instance on every `onCityClicked`; until the first click it is uninitialized.
     */
    private lateinit var placeDialog: PlaceDialog
    private lateinit var binding: ActivityUserRegistrationBinding
    private lateinit var viewModel: UserRegistrationViewModel
    /**
     * Unlike `placeDialog`, this one dialog instance is created with the activity and reused for
     * every click.
     */
    private val vehicleDialog = co.caldefen.driver.ui.vehicle.VehicleDialog()
    private val progressDialog = ProgressDialogFragment()

    /**
     * A null place is ignored. Each field is written and notified only when it differs, so picking
     * a city with the same name but a different state notifies only `BR.residenceOstan`.
     */
    override fun onPlaceSelected(place: co.caldefen.driver.data.database.City?) {
        if (place != null) {
            // Picking a value clears the error that `submitRegistration` sets on `tilRegistrationCity`.
            binding.tilRegistrationCity.isErrorEnabled = false
            if (viewModel.livingCity != place.name) {
                viewModel.livingCity = place.name
                viewModel.notifyPropertyChanged(BR.residenceCity)
            }
            if (viewModel.livingOstan != place.state) {
                viewModel.livingOstan = place.state
                viewModel.notifyPropertyChanged(BR.residenceOstan)
            }
        }
    }

    /**
     * Null values are not filtered here: a null `vehicle` clears the stored vehicle and still
     * fires `BR.vehicle` if one was set.
     */
    override fun onVehicleSelected(vehicle: String?, barbar: String?) {
        // Picking a value clears the error that `submitRegistration` sets on `tilRegistrationVehicle`.
        binding.tilRegistrationVehicle.isErrorEnabled = false

        if (viewModel.vehicle != vehicle) {
            viewModel.vehicle = vehicle
            viewModel.notifyPropertyChanged(BR.vehicle)
        }
        if (viewModel.barbar != barbar) {
            viewModel.barbar = barbar
            viewModel.notifyPropertyChanged(BR.barbar)
        }
    }

    fun onCityClicked() {
        placeDialog = PlaceDialog()
        placeDialog.show(supportFragmentManager, "placeDialog")
    }

    fun onVehicleClicked() = vehicleDialog.show(supportFragmentManager, "vehicleDialog")

    /**
     * Order matters: the binding must exist before the rebind and the view model before
     * `setViewModel` and the snapshot prefill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_registration)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.background)

        // The view model gets its `UserApi` from the application's Retrofit instance;
        // `ViewModelProvider` returns the same view model for this activity across configuration
        // changes.
        val userApi =
            (applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        val factory = co.caldefen.driver.ui.ViewModelFactory(userApi, 13)
        viewModel = ViewModelProvider(this, factory)[UserRegistrationViewModel::class.java]

        // hand this activity to the layout binding and refresh it
        val bindingImpl = binding as ActivityUserRegistrationBindingImpl
        bindingImpl.activity = this
        // Sets the flag inside the binding's own lock, then notifies `BR.activity` and requests a
        // rebind, so the new `activity` value reaches the views on the next binding pass.
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.activity)
        bindingImpl.requestRebind()

        binding.setViewModel(viewModel)
        // Typing in the name field clears the error that `submitRegistration` sets on
        // `tilRegistrationName`.
        binding.etRegistrationName.doAfterTextChanged { binding.tilRegistrationName.isErrorEnabled = false }

        // a stored "-" stands for no value
        val name = if (co.caldefen.driver.data.preference.UserSnapshot.name == null || co.caldefen.driver.data.preference.UserSnapshot.name == "-") {
            null
        } else {
            co.caldefen.driver.data.preference.UserSnapshot.name
        }
        if (viewModel.name != name) {
            viewModel.name = name
            viewModel.notifyPropertyChanged(BR.name)
        }
        // The vehicle pair is copied only if at least one part is stored. For example, a stored
        // vehicle with a null barbar sets the vehicle and also clears any barbar the view model
        // held.
        if (co.caldefen.driver.data.preference.UserSnapshot.vehicle != null || co.caldefen.driver.data.preference.UserSnapshot.barbar != null) {
            if (viewModel.vehicle != co.caldefen.driver.data.preference.UserSnapshot.vehicle) {
                viewModel.vehicle = co.caldefen.driver.data.preference.UserSnapshot.vehicle
                viewModel.notifyPropertyChanged(BR.vehicle)
            }
            if (viewModel.barbar != co.caldefen.driver.data.preference.UserSnapshot.barbar) {
                viewModel.barbar = co.caldefen.driver.data.preference.UserSnapshot.barbar
                viewModel.notifyPropertyChanged(BR.barbar)
            }
        }
        // Same rule for the residence pair: either part present copies both, including a null one.
        if (co.caldefen.driver.data.preference.UserSnapshot.livingOstan != null || co.caldefen.driver.data.preference.UserSnapshot.livingCity != null) {
            if (viewModel.livingCity != co.caldefen.driver.data.preference.UserSnapshot.livingCity) {
                viewModel.livingCity = co.caldefen.driver.data.preference.UserSnapshot.livingCity
                viewModel.notifyPropertyChanged(BR.residenceCity)
            }
            if (viewModel.livingOstan != co.caldefen.driver.data.preference.UserSnapshot.livingOstan) {
                viewModel.livingOstan = co.caldefen.driver.data.preference.UserSnapshot.livingOstan
                viewModel.notifyPropertyChanged(BR.residenceOstan)
            }
        }
    }

    /**
     * Validates the form fields and submits the user registration.
     */
    fun submitRegistration() {
        // Validation and the request happen only with a network; otherwise the offline dialog is
        // shown.
        if (Network.isNetworkAvailable(this)) {
            // Every check runs even after one fails, so all empty fields show their errors at once
            // instead of only the first.
            var proceed = true
            // The fields are read through `!!`, which assumes each `EditText` always has a
            // non-null `Editable`.
            if (binding.etRegistrationName.text!!.isEmpty() || binding.etRegistrationName.text!!.isBlank()) {
                binding.tilRegistrationName.error = "نام و نام خانوادگی نباید خالی باشد"
                binding.tilRegistrationName.isErrorEnabled = true
                proceed = false
            }

            if (binding.etRegistrationVehicle.text!!.isEmpty() || binding.etRegistrationVehicle.text!!.isBlank()) {
                binding.tilRegistrationVehicle.error = "نوع ناوگان و بارگیر خود را انتخاب کنید"
                binding.tilRegistrationVehicle.isErrorEnabled = true
                proceed = false
            }

            if (binding.etRegistrationCity.text!!.isBlank() || binding.etRegistrationCity.text!!.isEmpty()) {
                binding.tilRegistrationCity.error = "شهر محل سکونت خود را انتخاب کنید"
                binding.tilRegistrationCity.isErrorEnabled = true
                proceed = false
            }

            if (proceed) {
                // The argument order (name, livingOstan, livingCity, vehicle, barbar) differs from the field order, so
                // check it against `ReqUser`'s parameters before reordering.
                val user = ReqUser(
                    viewModel.name,
                    viewModel.livingOstan,
                    viewModel.livingCity,
                    viewModel.vehicle,
                    viewModel.barbar,
                    null,
                    null,
                    null,
                    null,
                    AppUpdateHandler.VERSION_CODE
                )
                // The `liveData` builder runs `updateUser` on `Dispatchers.Default` and emits its
                // result once. The observer uses this activity as lifecycle owner, so the result
                // is delivered only while the activity is active.
                liveData(
                    Dispatchers.Default,
                    block = { emit(viewModel.updateUser(user)) }
                ).observe(this) { result ->
                    handleResponse(result) {
                        // the main screen's tabs read the user snapshot, so it takes the saved user first
                        SharedPref.setUser((SharedPref.getUser() ?: UserResult()).apply { this.user = it.result })
                        // Reloads after `setUser` so the snapshot reflects the saved user before
                        // the main screen opens.
                        co.caldefen.driver.data.preference.UserSnapshot.reload()
                        MainActivity.start(this)
                        // Finishing removes the registration screen from the back stack.
                        finish()
                    }
                }
            }
        } else {
            val dialog = NetWorkOffLineDialogFragment()
            // The dialog is shown only when `isAdded` is false, but `onRetry` is assigned either way.
            if (!dialog.isAdded) {
                dialog.show(supportFragmentManager, "")
            }
            // Retry reruns the whole submission, so the network check and validation happen again.
            dialog.onRetry = { submitRegistration() }
        }
    }
}
