/*
 * Holds a user's profile details and vehicle details, plus an isEdit flag. Every field defaults to
 * null except shomarePelak, which defaults to an empty ArrayList and so is never null when a
 * caller leaves it out.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import retrofit2.http.Field

@Keep
data class ReqCompleteUser(
    @Field("name")
    val name: String? = null,
    @Field("national_code")
    val nationalCode: String? = null,
    @Field("username")
    val username: String? = null,
    @Field("living_city")
    val livingCity: String? = null,
    @Field("living_ostan")
    val livingOstan: String? = null,
    @Field("living_address")
    val livingAddress: String? = null,
    @Field("emergency_contact_number")
    val emergencyContactNumber: String? = null,
    @Field("vehicle")
    val vehicle: String? = null,
    @Field("barbar")
    val barbar: String? = null,
    @Field("smart_vehicle_code")
    val smartVehicleCode: String? = null,
    @Field("shomare_pelak")
    val shomarePelak: List<String> = ArrayList(),
    @Field("is_edit")
    val isEdit: Boolean? = null
)
