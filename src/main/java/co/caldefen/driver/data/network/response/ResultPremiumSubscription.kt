package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The driver's premium subscription: status is "active" or "inactive", expireDuration the days
 * left. Keys missing from the JSON stay null.
 */
@Keep
data class ResultPremiumSubscription(
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("expireDuration")
    val expireDuration: Int? = null,
    @SerializedName("planId")
    val planId: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
