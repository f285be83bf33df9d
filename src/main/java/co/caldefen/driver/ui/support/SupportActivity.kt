package co.caldefen.driver.ui.support

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity as n
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref

import com.microsoft.clarity.q3.k0
import com.microsoft.clarity.q3.l0
import co.caldefen.driver.ui.ViewModelFactory
import co.caldefen.driver.ui.support.SupportViewModel
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.ProgressDialogFragment

class SupportActivity : n() {

    lateinit var binding: k0
    lateinit var viewModel: SupportViewModel

    var supportDialog: NetWorkOffLineDialogFragment? = null
    var infoDialog: ProgressDialogFragment? = null
    var paymentNumber: String = ""
    var activeSupportNumber: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support)
        // hand this activity to the layout binding and rebind
        val bindingImpl = binding as l0
        bindingImpl.s = this
        synchronized(bindingImpl) {
            bindingImpl.A = bindingImpl.A or 1L
        }
        bindingImpl.notifyPropertyChanged(77)
        bindingImpl.requestRebind()
        viewModel = ViewModelProvider(
            this, ViewModelFactory(
                (applicationContext as CaldefenApplication)
                    .createRetrofit()
                    .create(UserApi::class.java),
                17
            )
        )[SupportViewModel::class.java]
        supportDialog = NetWorkOffLineDialogFragment()
        infoDialog = ProgressDialogFragment()
        // Scans every config entry, so with duplicate names the last match wins. A null
        // configResult leaves the number empty, but a null entry, or a null amount on a matching
        // name, throws.
        SharedPref.getConfigs().configResult?.apply {
            for (type in this) {
                if (type!!.name == "support_payment_number")
                    paymentNumber = type.amount!!
            }
        }
        // A second pass over the same list with the same rules, this time for the active support
        // number.
        SharedPref.getConfigs().configResult?.apply {
            for (type in this) {
                if (type!!.name == "active_support_number")
                    activeSupportNumber = type.amount!!
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}
