package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A load owner's request to follow the driver's position on a trip: state is "waiting",
 * "accepted", "denied" or "done"; trackingId is what accept/deny and done send back.
 */
@Keep
data class ResultLoadTracking(
    @SerializedName("trackingId")
    val trackingId: String? = null,
    @SerializedName("owner_name")
    val ownerName: String? = null,
    @SerializedName("owner_username")
    val ownerUsername: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("load_id")
    val loadId: String? = null,
    @SerializedName("loading_city")
    val loadingCity: String? = null,
    @SerializedName("destination_city")
    val destinationCity: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
)
