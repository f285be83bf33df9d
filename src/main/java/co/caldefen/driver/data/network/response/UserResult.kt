/*
 * Wraps one response's user and authInfo objects; both default to null, and only user can be
 * reassigned.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserResult(
    @SerializedName("user")
    var user: User?=null,
    @SerializedName("authInfo")
    val authInfo:AuthInfo?=null
)
