/*
 * Holds one user record parsed by Gson from a network response. Each property binds to the JSON
 * key named in its @SerializedName, so Kotlin names can differ from wire keys; for example
 * "__type" fills type. Every property is nullable and defaults to null, so a key missing from the
 * JSON leaves that property null. ProfileImage and HamkarDrivers are parsed as nested objects, and
 * shomare_pelak is read as a list of strings.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("barbar")
    val barbar: String? = null,
    @SerializedName("className")
    val className: String? = null,
    @SerializedName("driver_profile_percent")
    val driverProfilePercent: Int? = null,
    @SerializedName("individual_payment_id")
    val individualPaymentId: String? = null,
    @SerializedName("vehicle")
    val vehicle: String? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("profile_image")
    val profileImage: ProfileImage? = null,
    @SerializedName("etebar")
    val etebar: Int? = null,
    @SerializedName("__type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("hamkar_drivers")
    val hamkarDrivers: HamkarDrivers? = null,
    @SerializedName("living_city")
    val livingCity: String? = null,
    @SerializedName("living_ostan")
    val livingOstan: String? = null,
    @SerializedName("receive_near_load_notif")
    val receiveNearLoadNotif:Boolean? = null,
    @SerializedName("objectId")
    val objectId: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("code_meli")
    val codeMeli: String? = null,
    @SerializedName("shomare_pelak")
    val shomarePelak: List<String>? = null,
    @SerializedName("smart_machine_code")
    val smartMachineCode: String? = null,
    @SerializedName("driver_verified")
    val driverVerified: Boolean? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null
)
