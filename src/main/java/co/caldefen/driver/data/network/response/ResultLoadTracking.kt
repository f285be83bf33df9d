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
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
)
