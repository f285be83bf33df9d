package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One row of the drivers' ranking by etebar points.
 */
@Keep
data class DriversRank(
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("etebar")
    val etebar: Int? = null,
    @SerializedName("profile_image")
    val profileImage: ProfileImage? = null
)
