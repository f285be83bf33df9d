/*
 * Gson request body of nullable user profile fields (name, city, vehicle, address and contacts)
 * plus an Int vcode.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out of the JSON, so only the keys that were
 * set are sent.
 */
@Keep
data class ReqUser (
    @SerializedName("name") val name: String? = null,
    @SerializedName("ostan") val ostan: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("vehicle") val vehicle: String? = null,
    @SerializedName("barbar") val barbar: String? = null,
    @SerializedName("v_model") val vModel: String? = null,
    @SerializedName("national_code") val nationalCode: String? = null,
    @SerializedName("living_address") val livingAddress: String? = null,
    @SerializedName("emergency_contact_number") val emergencyContactNumber: String? = null,
    @SerializedName("vcode") val vCode: Int? = null

)
