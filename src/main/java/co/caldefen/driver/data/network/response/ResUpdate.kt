/*
 * Gson maps the JSON "result" object into an optional UpdateResult.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResUpdate(

	@SerializedName("result")
	val result: UpdateResult? = null
)
