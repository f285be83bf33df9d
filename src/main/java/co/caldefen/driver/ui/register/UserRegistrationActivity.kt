package co.caldefen.driver.ui.register

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.request.ReqUser
import co.caldefen.driver.data.network.response.UserResult
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.helpers.Network
import co.caldefen.driver.ui.MainActivity
import co.caldefen.driver.ui.handleResponse
import co.caldefen.driver.ui.place.PlaceSelectionListener
import co.caldefen.driver.ui.place.PlaceDialog
import co.caldefen.driver.ui.register.UserRegistrationViewModel
import com.microsoft.clarity.q3.o0
import com.microsoft.clarity.q3.q0
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.ProgressDialogFragment
import co.caldefen.driver.ui.vehicle.VehicleSelectionListener
import kotlinx.coroutines.Dispatchers
import util.WindowUtils

class UserRegistrationActivity : AppCompatActivity(),
    PlaceSelectionListener, VehicleSelectionListener {

    companion object

    private lateinit var viewModelFactory: PlaceDialog
    private lateinit var binding: o0
    private lateinit var viewModel: UserRegistrationViewModel
    private val helper = co.caldefen.driver.ui.vehicle.VehicleDialog()
    private val dialogHelper = ProgressDialogFragment()

    override fun a(info: co.caldefen.driver.data.database.City?) {
        if (info != null) {
            // Picking a value clears the error that `submitRegistration` sets on `t`.
            binding.t.isErrorEnabled = false
            // The view model is assigned and notified only on a real change, so unchanged values
            // don't trigger a binding refresh.
            if (viewModel.e != info.c) {
                viewModel.e = info.c
                viewModel.notifyPropertyChanged(40)
            }
            if (viewModel.f != info.f) {
                viewModel.f = info.f
                viewModel.notifyPropertyChanged(41)
            }
        }
    }

    override fun d(firstValue: String?, secondValue: String?) {
        // Picking a value clears the error that `submitRegistration` sets on `v`.
        binding.v.isErrorEnabled = false

        if (viewModel.c != firstValue) {
            viewModel.c = firstValue
            viewModel.notifyPropertyChanged(94)
        }
        if (viewModel.d != secondValue) {
            viewModel.d = secondValue
            viewModel.notifyPropertyChanged(5)
        }
    }

    fun onCityClicked() {
        viewModelFactory = PlaceDialog()
        viewModelFactory.show(supportFragmentManager, "placeDialog")
    }

    fun onVehicleClicked() = helper.show(supportFragmentManager, "vehicleDialog")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_registration)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.background)

        val userApi =
            (applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
        val factory = co.caldefen.driver.ui.ViewModelFactory(userApi, 13)
        viewModel = ViewModelProvider(this, factory)[UserRegistrationViewModel::class.java]

        // hand this activity to the layout binding and refresh it
        val bindingImpl = binding as q0
        bindingImpl.w = this
        // The bit is OR-ed in under the binding's own lock so other pending flags are kept; the
        // refresh calls that follow depend on it.
        synchronized(bindingImpl) {
            bindingImpl.D = bindingImpl.D or 2L
        }
        bindingImpl.notifyPropertyChanged(1)
        bindingImpl.requestRebind()

        binding.s(viewModel)
        binding.q.doAfterTextChanged { binding.u.isErrorEnabled = false }

        // a stored "-" stands for no value
        val name = if (co.caldefen.driver.data.preference.UserSnapshot.n == null || co.caldefen.driver.data.preference.UserSnapshot.n == "-") {
            null
        } else {
            co.caldefen.driver.data.preference.UserSnapshot.n
        }
        if (viewModel.b != name) {
            viewModel.b = name
            viewModel.notifyPropertyChanged(31)
        }
        // Stored values are copied only if at least one of them is non-null. If one is null, that
        // null still overwrites the view model field.
        if (co.caldefen.driver.data.preference.UserSnapshot.o != null || co.caldefen.driver.data.preference.UserSnapshot.p != null) {
            if (viewModel.c != co.caldefen.driver.data.preference.UserSnapshot.o) {
                viewModel.c = co.caldefen.driver.data.preference.UserSnapshot.o
                viewModel.notifyPropertyChanged(94)
            }
            if (viewModel.d != co.caldefen.driver.data.preference.UserSnapshot.p) {
                viewModel.d = co.caldefen.driver.data.preference.UserSnapshot.p
                viewModel.notifyPropertyChanged(5)
            }
        }
        // The pairing is crossed: `e` takes `h` and `f` takes `i`, matching how `a()` fills `e`
        // and `f` from `info`.
        if (co.caldefen.driver.data.preference.UserSnapshot.i != null || co.caldefen.driver.data.preference.UserSnapshot.h != null) {
            if (viewModel.e != co.caldefen.driver.data.preference.UserSnapshot.h) {
                viewModel.e = co.caldefen.driver.data.preference.UserSnapshot.h
                viewModel.notifyPropertyChanged(40)
            }
            if (viewModel.f != co.caldefen.driver.data.preference.UserSnapshot.i) {
                viewModel.f = co.caldefen.driver.data.preference.UserSnapshot.i
                viewModel.notifyPropertyChanged(41)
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
            if (binding.q.text!!.isEmpty() || binding.q.text!!.isBlank()) {
                binding.u.error = "نام و نام خانوادگی نباید خالی باشد"
                binding.u.isErrorEnabled = true
                proceed = false
            }

            if (binding.r.text!!.isEmpty() || binding.r.text!!.isBlank()) {
                binding.v.error = "نوع ناوگان و بارگیر خود را انتخاب کنید"
                binding.v.isErrorEnabled = true
                proceed = false
            }

            if (binding.p.text!!.isBlank() || binding.p.text!!.isEmpty()) {
                binding.t.error = "شهر محل سکونت خود را انتخاب کنید"
                binding.t.isErrorEnabled = true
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
                        co.caldefen.driver.data.preference.UserSnapshot.b()
                        MainActivity.start(this)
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
            dialog.onRetry = { submitRegistration() }
        }
    }
}
