package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The driver's own request for a load; offer_price is set when the driver offered a price.
 */
@Keep
data class DriverRequest(
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("load_id")
    val loadId: String? = null,
    @SerializedName("driver_id")
    val driverId: String? = null,
    @SerializedName("is_confirmed")
    val isConfirmed: Boolean? = null,
    @SerializedName("offer_price")
    val offerPrice: String? = null
)
