/*
 * Holds the optional filters, sort values, paging offset and position sent when asking for loads.
 * Gson writes it to JSON under the @SerializedName keys. Every field defaults to null, and default
 * Gson leaves nulls out, so only the values a caller sets are sent.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import co.caldefen.driver.utils.GeoPointLocation
import com.google.gson.annotations.SerializedName

@Keep
data class ReqLoadItem(
    @SerializedName("skip_number")
    var skipNumber: Int? = null,
    @SerializedName("sortBySafi")
    val sortBySafi: Int? = null,
    @SerializedName("sortByFreightRate")
    val sortByFreightRate: Int? = null,
    @SerializedName("sortByDistance")
    val sortByDistance: Int? = null,
    @SerializedName("loading_city")
    val loadingCity: String? = null,
    @SerializedName("loading_ostan")
    val loadingOstan: String? = null,
    @SerializedName("destination_city")
    val destinationCity: String? = null,
    @SerializedName("destination_ostan")
    val destinationOstan: String? = null,
    @SerializedName("vehicle")
    val vehicle: String? = null,
    @SerializedName("barbar")
    val barbar: String? = null,
    @SerializedName("lest_item_createdAt")
    val lestItemCreatedAt: Boolean? = null,
    @SerializedName("is_hamkar_load")
    val isHamkarLoad: Boolean? = null,
    @SerializedName("location")
    val location: GeoPointLocation? = null,
    @SerializedName("isNear")
    var isNear: Boolean? = null
)
