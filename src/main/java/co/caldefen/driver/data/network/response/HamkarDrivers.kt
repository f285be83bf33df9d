package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The load owners the driver works with (hamkari), as a list of their user ids.
 */
@Keep
data class HamkarDrivers(
    @SerializedName("loadowners")
    val loadowners: List<String>? = null
)
