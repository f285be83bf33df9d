/*
 * Holds one load record parsed from a network JSON response, each property bound by Gson to the
 * key named in its SerializedName annotation rather than to its Kotlin name.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops R8 or ProGuard from stripping or renaming the class, which Gson fills by reflection.
 * Every property is nullable, so an absent or JSON-null key leaves null instead of failing, and
 * callers must handle null on each field. The trailing null defaults only take effect when Kotlin
 * code calls the constructor, because Gson does not call it with defaults. Renaming a property
 * leaves parsing unchanged, but editing a SerializedName string changes which JSON key is read, as
 * with "__type" feeding type.
 */
@Keep
data class Load(
    @SerializedName("barbar") val barbar: String?,
    @SerializedName("call_phone_num") val callPhoneNum: String?,
    @SerializedName("className") val className: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("destination_city") val destinationCity: String?,
    @SerializedName("destination_ostan") val destinationOstan: String?,
    @SerializedName("driver_safi") val driverSafi: Int?,
    @SerializedName("get_calls") val getCalls: Boolean?,
    @SerializedName("get_sms") val getSms: Boolean?,
    @SerializedName("informed_drivers_num") val informedDriversNum: Int?,
    @SerializedName("is_hamkar_load") val isHamkarLoad: Boolean?,
    @SerializedName("load_owner_role") val loadOwnerRole: String?,
    @SerializedName("load_status") val loadStatus: String?,
    @SerializedName("loading_city") val loadingCity: String?,
    @SerializedName("loading_date") val loadingDate: Int?,
    @SerializedName("loading_ostan") val loadingOstan: String?,
    @SerializedName("loading_time") val loadingTime: Int?,
    @SerializedName("objectId") val objectId: String?,
    @SerializedName("owner_name") val ownerName: String?,
    @SerializedName("premium") val premium: Boolean?,
    @SerializedName("publisher") val publisher: String?,
    @SerializedName("requests") val requests: Int?,
    @SerializedName("safi_type") val safiType: Int?,
    @SerializedName("__type") val type: String?,
    @SerializedName("updatedAt") val updatedAt: String?,
    @SerializedName("user") val user: String?,
    @SerializedName("vehicle") val vehicle: String?,
    @SerializedName("views") val views: Int?,
    @SerializedName("owner_verified") val ownerVerified: Boolean? = null,
    @SerializedName("confirmed")
    val confirmed: Boolean? = null,
    @SerializedName("location") val location: Location? = null,
    @SerializedName("freight_rates") val freightRates: Int? = null,
    @SerializedName("distance") val distance: Int? = null
)
