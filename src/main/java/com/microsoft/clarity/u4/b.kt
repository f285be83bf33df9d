package com.microsoft.clarity.u4

import co.caldefen.driver.data.network.service.UserApi
import com.microsoft.clarity.m3.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of support (SupportActivity, SupportWebViewActivity): sends a message to support
 * (submit_support_request).
 */
class b(val userApi: UserApi) : com.microsoft.clarity.m3.a() {

    val a = BindableProperty(this, false)
    var isSending: Boolean by a

    suspend fun submitSupportMessage(message: String): Result<Any> {
        isSending = true
        return runCatching { userApi.submitSupportMessage(message) }
            .also { isSending = false }
    }

    companion object {
        @JvmField
        val c: Array<KProperty<*>> = arrayOf(b::isSending)
    }
}
