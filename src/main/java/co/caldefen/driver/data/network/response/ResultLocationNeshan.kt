package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The nearest city of the places file to a position, with its province (state, also as ostan).
 */
@Keep
data class ResultLocationNeshan(
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("ostan")
    val ostan: String? = null
)
