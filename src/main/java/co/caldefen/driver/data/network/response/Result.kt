/*
 * Gson-mapped payload joining a load, its owner, comments, an optional driver request and two
 * counters; every field is nullable, so a missing key yields null.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Result(

    @SerializedName("comments")
	val comments: List<ResComment>?,

    @SerializedName("load")
    val load: Load?,

    @SerializedName("loadOwner")
    val loadOwner: LoadOwner?,

    @SerializedName("driverRequest")
    val driverRequest: DriverRequest? = null,
    @SerializedName("remainingViewCount")
    val remainingViewCount: Int? = null,

    @SerializedName("commentsCount")
    val commentsCount: Int? = null
)
