/*
 * Gson request body that pairs a tracking id with a nullable Boolean isAccepted flag.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReqTrackingLoad(
    @SerializedName("trackingId") val trackingId: String? = null,
    @SerializedName("isAccepted") val isAccepted: Boolean? = null
)
