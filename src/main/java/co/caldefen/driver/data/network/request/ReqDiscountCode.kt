/*
 * Request body pairing a list of prices with an optional discount code.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * prices has no default, so every caller must pass it.
 */
@Keep
data class ReqDiscountCode(
    @SerializedName("prices")
    val prices: List<Int>,
    @SerializedName("discount_code")
    val discountCode: String? = null
)
