/*
 * Gson request body that pairs a load id and a load owner id with a message text and a Float stars
 * value.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReqSendComment (
    @SerializedName("loadId") val loadId: String? = null,
    @SerializedName("loadownerId") val loadownerId: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("stars") val stars: Float? = null

)
