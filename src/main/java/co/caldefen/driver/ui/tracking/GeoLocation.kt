/*
 * Gson model of a location with a type tag and two coordinates; every field is nullable, so an
 * absent JSON key leaves it null.
 */
package co.caldefen.driver.ui.tracking

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GeoLocation(
    @SerializedName("__type") val type: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null
)
