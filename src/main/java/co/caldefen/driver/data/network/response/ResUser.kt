/*
 * Gson maps the JSON "result" object into userResult, which may be null.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResUser(

	@SerializedName("result")
	val userResult: UserResult? = null
)
