package com.microsoft.clarity.u4

import co.caldefen.driver.data.network.service.UserApi
import com.microsoft.clarity.m3.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of support (SupportActivity, SupportWebViewActivity).
 */
class b(val userApi: UserApi) : com.microsoft.clarity.m3.a() {

    val a = BindableProperty(this, false)
    var isSending: Boolean by a

    companion object {
        @JvmField
        val c: Array<KProperty<*>> = arrayOf(b::isSending)
    }
}
