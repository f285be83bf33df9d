/*
 * Gson model that holds the JSON "result" object, or null when the key is absent.
 */
package co.caldefen.driver.data.network.response

import com.google.gson.annotations.SerializedName

data class ResLocationNeshan(

    @SerializedName("result")
    val result: ResultLocationNeshan? = null,
)
