/*
 * A narrower load query than ReqLoadItem: a paging offset and the route, vehicle and barbar
 * filters. It has no sort values, location or isNear, and no field can be changed.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The null defaults let callers name only the filters they use.
 */
@Keep
data class ReqLoadList(
    @SerializedName("skip_number")
    val skipNumber: Int? = null,
    @SerializedName("barbar")
    val barbar: String? = null,
    @SerializedName("vehicle")
    val vehicle: String? = null,
    @SerializedName("loading_city")
    val loadingCity: String? = null,
    @SerializedName("loading_ostan")
    val loadingOstan: String? = null,
    @SerializedName("destination_ostan")
    val destinationOstan: String? = null,
    @SerializedName("is_hamkar_load")
    val isHamkarLoad: Boolean? = null,
    @SerializedName("destination_city")
    val destinationCity: String? = null
)
