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
import com.microsoft.clarity.m4.i
import com.microsoft.clarity.m4.k
import com.microsoft.clarity.o4.b
import co.caldefen.driver.databinding.ActivityUserRegistrationBinding
import co.caldefen.driver.databinding.ActivityUserRegistrationBindingImpl
import com.microsoft.clarity.dialog.NetWorkOffLineDialogFragment as c
import com.microsoft.clarity.x3.d
import com.microsoft.clarity.y4.g
import kotlinx.coroutines.Dispatchers
import util.WindowUtils

class UserRegistrationActivity : AppCompatActivity(),
    i, g {

    companion object

    private lateinit var placeDialog: k
    private lateinit var binding: ActivityUserRegistrationBinding
    private lateinit var viewModel: b
    private val vehicleDialog = com.microsoft.clarity.y4.h()
    private val progressDialog = d()

    override fun a(info: com.microsoft.clarity.n3.c?) {
        if (info != null) {
            // Picking a value clears the error that `submitRegistration` sets on `t`.
            binding.tilRegistrationCity.isErrorEnabled = false
            // The view model is assigned and notified only on a real change, so unchanged values
            // don't trigger a binding refresh.
            if (viewModel.e != info.c) {
                viewModel.e = info.c
                viewModel.notifyPropertyChanged(BR.residenceCity)
            }
            if (viewModel.f != info.f) {
                viewModel.f = info.f
                viewModel.notifyPropertyChanged(BR.residenceOstan)
            }
        }
    }

    override fun d(vehicle: String?, barbar: String?) {
        // Picking a value clears the error that `submitRegistration` sets on `v`.
        binding.tilRegistrationVehicle.isErrorEnabled = false

        if (viewModel.c != vehicle) {
            viewModel.c = vehicle
            viewModel.notifyPropertyChanged(BR.vehicle)
        }
        if (viewModel.d != barbar) {
            viewModel.d = barbar
            viewModel.notifyPropertyChanged(BR.barbar)
        }
    }

    fun onCityClicked() {
        placeDialog = k()
        placeDialog.show(supportFragmentManager, "placeDialog")
    }

    fun onVehicleClicked() = vehicleDialog.show(supportFragmentManager, "vehicleDialog")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_registration)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.background)

        val userApi =
            (applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        val factory = com.microsoft.clarity.t3.r(userApi, 13)
        viewModel = ViewModelProvider(this, factory)[b::class.java]

        // hand this activity to the layout binding and refresh it
        val bindingImpl = binding as ActivityUserRegistrationBindingImpl
        bindingImpl.activity = this
        // The bit is OR-ed in under the binding's own lock so other pending flags are kept; the
        // refresh calls that follow depend on it.
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 2L
        }
        bindingImpl.notifyPropertyChanged(BR.activity)
        bindingImpl.requestRebind()

        binding.setViewModel(viewModel)
        binding.etRegistrationName.doAfterTextChanged { binding.tilRegistrationName.isErrorEnabled = false }

        // a stored "-" stands for no value
        val name = if (com.microsoft.clarity.o3.a.n == null || com.microsoft.clarity.o3.a.n == "-") {
            null
        } else {
            com.microsoft.clarity.o3.a.n
        }
        if (viewModel.b != name) {
            viewModel.b = name
            viewModel.notifyPropertyChanged(BR.name)
        }
        // Stored values are copied only if at least one of them is non-null. If one is null, that
        // null still overwrites the view model field.
        if (com.microsoft.clarity.o3.a.o != null || com.microsoft.clarity.o3.a.p != null) {
            if (viewModel.c != com.microsoft.clarity.o3.a.o) {
                viewModel.c = com.microsoft.clarity.o3.a.o
                viewModel.notifyPropertyChanged(BR.vehicle)
            }
            if (viewModel.d != com.microsoft.clarity.o3.a.p) {
                viewModel.d = com.microsoft.clarity.o3.a.p
                viewModel.notifyPropertyChanged(BR.barbar)
            }
        }
        // The pairing is crossed: `e` takes `h` and `f` takes `i`, matching how `a()` fills `e`
        // and `f` from `info`.
        if (com.microsoft.clarity.o3.a.i != null || com.microsoft.clarity.o3.a.h != null) {
            if (viewModel.e != com.microsoft.clarity.o3.a.h) {
                viewModel.e = com.microsoft.clarity.o3.a.h
                viewModel.notifyPropertyChanged(BR.residenceCity)
            }
            if (viewModel.f != com.microsoft.clarity.o3.a.i) {
                viewModel.f = com.microsoft.clarity.o3.a.i
                viewModel.notifyPropertyChanged(BR.residenceOstan)
            }
        }
    }

    /**
     * Validates the form fields and submits the user registration.
     */
    fun submitRegistration() {
        if (Network.isNetworkAvailable(this)) {
            var proceed = true
            // All three checks run even after one fails, so every invalid field shows its error at
            // once. The `!!` throws if a field's text is null.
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
                // The argument order (`b`, `f`, `e`, `c`, `d`) differs from the field order, so
                // check it against `ReqUser`'s parameters before reordering.
                val user = ReqUser(
                    viewModel.b,
                    viewModel.f,
                    viewModel.e,
                    viewModel.c,
                    viewModel.d,
                    null,
                    null,
                    null,
                    null,
                    118
                )
                liveData(
                    Dispatchers.Default,
                    block = { emit(viewModel.updateUser(user)) }
                ).observe(this) { result ->
                    handleResponse(result) {
                        // the main screen's tabs read the user snapshot, so it takes the saved user first
                        SharedPref.setUser((SharedPref.getUser() ?: UserResult()).apply { this.user = it.result })
                        com.microsoft.clarity.o3.a.b()
                        MainActivity.start(this)
                        finish()
                    }
                }
            }
        } else {
            val dialog = c()
            // The dialog is shown only when `isAdded` is false, but `onRetry` is assigned either way.
            if (!dialog.isAdded) {
                dialog.show(supportFragmentManager, "")
            }
            dialog.onRetry = { submitRegistration() }
        }
    }
}
