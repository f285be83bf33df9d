/*
 * Response model that Gson fills by matching the snake_case JSON keys through SerializedName.
 * Every field is a nullable String defaulting to null, so an absent key leaves null. Keep stops
 * shrinking from renaming these members.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthInfo(

    @SerializedName("vehicle_smart_card")
    val vehicleSmartCard: String? = null,

    @SerializedName("driver_smart_card")
    val driverSmartCard: String? = null,

    @SerializedName("living_address")
    val livingAddress: String? = null,

    @SerializedName("emergency_contact_number")
    val emergencyContactNumber: String? = null,

    @SerializedName("status")
    val status: String? = null
)
