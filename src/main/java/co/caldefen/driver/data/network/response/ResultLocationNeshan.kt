package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The city and province found for a position.
 */
@Keep
data class ResultLocationNeshan(
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state")
    val state: String? = null
)
