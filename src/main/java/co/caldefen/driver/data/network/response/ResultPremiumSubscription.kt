package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The driver's premium subscription: status is "active" or "inactive", remaining_days the days
 * left and expire_date when it ends (ISO). Keys missing from the JSON stay null.
 */
@Keep
data class ResultPremiumSubscription(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("remaining_days")
    val remainingDays: Int? = null,
    @SerializedName("expire_date")
    val expireDate: String? = null
)
