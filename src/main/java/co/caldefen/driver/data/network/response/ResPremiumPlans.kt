/*
 * Maps the JSON "result" array to a list of PremiumPlansResultItem entries.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResPremiumPlans(
    @SerializedName("result")
    val result: List<PremiumPlansResultItem>,
)
