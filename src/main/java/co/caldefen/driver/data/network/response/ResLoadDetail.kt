/*
 * Wraps the JSON "result" object of a load-detail reply for Gson parsing.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResLoadDetail(
    @SerializedName("result")
    val result: Result?,
)
