/*
 * Wraps the JSON "result" object as a nullable PremiumResult for Gson parsing.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResPremiumSubscription(
    @SerializedName("result")
    val result: PremiumResult? = null,
)
