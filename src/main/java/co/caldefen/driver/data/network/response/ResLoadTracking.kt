/*
 * Maps the JSON "result" array to a list in which each entry may be null.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResLoadTracking(
    @SerializedName("result")
    val result: List<ResultLoadTracking?>? = null,

)
