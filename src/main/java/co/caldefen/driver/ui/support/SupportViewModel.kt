package co.caldefen.driver.ui.support

import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of support (SupportActivity, SupportWebViewActivity).
 */
class SupportViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val a = BindableProperty(this, false)
    var isSending: Boolean by a

    companion object {
        @JvmField
        val c: Array<KProperty<*>> = arrayOf(SupportViewModel::isSending)
    }
}
