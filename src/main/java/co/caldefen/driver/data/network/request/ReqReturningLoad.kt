/*
 * Gson request body with a skip_number and optional load, city and vehicle fields, each sent under
 * its @SerializedName key.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only skipNumber is a var, so it can be changed on an existing instance while the other fields
 * stay fixed.
 */
@Keep
data class ReqReturningLoad(

    @SerializedName("skip_number")
    var skipNumber: Int? = null,

    @SerializedName("loadId") val loadId: String? = null,
    @SerializedName("loading_city") val loadingCity: String? = null,
    @SerializedName("destination_city") val destinationCity: String? = null,
    @SerializedName("vehicle") val vehicle: String? = null,
    @SerializedName("barbar") val barbar: String? = null,
    @SerializedName("living_city") val livingCity: String? = null

)
