/*
 * Request body for a fuel calculation, holding an origin, a destination and a usePerHundredK
 * integer, each null by default.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import co.caldefen.driver.utils.GeoPointLocation
import com.google.gson.annotations.SerializedName

@Keep
data class ReqCalcFuel(
    @SerializedName("origin")
    val origin: GeoPointLocation? = null,
    @SerializedName("destination")
    val destination: GeoPointLocation? = null,
    @SerializedName("usePerHundredK")
    val usePerHundredK: Int? = null
)
