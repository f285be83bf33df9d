/*
 * Gson model naming an object by its type marker and class name.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClickedBy(

    @SerializedName("__type")
    val type: String? = null,

    @SerializedName("className")
    val className: String? = null
)
