/*
 * Wraps the JSON "result" object as a ResultDriversRank for Gson parsing.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResTopDrivers(
    @SerializedName("result")
    val result: ResultDriversRank?,

    )
