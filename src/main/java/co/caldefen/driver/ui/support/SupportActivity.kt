/*
 * Opens the support screen. onCreate binds this activity into the layout, builds a
 * SupportViewModel, and creates the offline and progress dialogs without showing them. It then
 * reads two phone numbers from the configs cached in SharedPref, copying each from the amount of
 * the entry whose name matches.
 */
package co.caldefen.driver.ui.support

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import co.caldefen.driver.BR
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref

import co.caldefen.driver.databinding.ActivitySupportBinding
import co.caldefen.driver.databinding.ActivitySupportBindingImpl
import co.caldefen.driver.ui.ViewModelFactory
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import co.caldefen.driver.ui.dialog.ProgressDialogFragment

class SupportActivity : AppCompatActivity() {

    lateinit var binding: ActivitySupportBinding
    lateinit var viewModel: SupportViewModel

    var offlineDialog: NetWorkOffLineDialogFragment? = null
    var progressDialog: ProgressDialogFragment? = null
    /**
     * Both numbers stay empty strings when configResult is null or no entry has the matching name.
     */
    var paymentNumber: String = ""
    var activeSupportNumber: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support)
        // hand this activity to the layout binding and rebind
        val bindingImpl = binding as ActivitySupportBindingImpl
        // Gives the binding this activity and ORs 1L into mDirtyFlags under the binding's lock, so
        // the requested rebind evaluates again the layout expressions that read supportActivity.
        bindingImpl.supportActivity = this
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 1L
        }
        bindingImpl.notifyPropertyChanged(BR.supportActivity)
        bindingImpl.requestRebind()
        viewModel = ViewModelProvider(
            this, ViewModelFactory(
                (applicationContext as CaldefenApplication)
                    .createRetrofit()
                    .create(UserApi::class.java),
                17
            )
        )[SupportViewModel::class.java]
        offlineDialog = NetWorkOffLineDialogFragment()
        progressDialog = ProgressDialogFragment()
        SharedPref.getConfigs().configResult?.apply {
            // The loop does not stop at a match, so if several entries share the name the last one
            // wins; a null entry, or a matching entry with a null amount, throws through the !!
            // operator.
            for (config in this) {
                if (config!!.name == "support_payment_number")
                    paymentNumber = config.amount!!
            }
        }
        SharedPref.getConfigs().configResult?.apply {
            for (config in this) {
                if (config!!.name == "active_support_number")
                    activeSupportNumber = config.amount!!
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}
