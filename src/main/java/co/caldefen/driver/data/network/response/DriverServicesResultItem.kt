package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of the driver-services list: its title, its icon (a Parse file) and the page it opens.
 */
@Keep
data class DriverServicesResultItem(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("objectId")
    val objectId: String? = null
)
