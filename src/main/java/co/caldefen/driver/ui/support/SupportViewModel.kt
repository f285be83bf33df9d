/*
 * Holds the single observable flag of the support screens, isSending. Its delegate is entry 0 of
 * delegatedProperties, and this class never sets it itself.
 */
package co.caldefen.driver.ui.support

import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of support (SupportActivity, SupportWebViewActivity).
 */
class SupportViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val isSendingProperty = BindableProperty(this, false)
    var isSending: Boolean by isSendingProperty

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(SupportViewModel::isSending)
    }
}
