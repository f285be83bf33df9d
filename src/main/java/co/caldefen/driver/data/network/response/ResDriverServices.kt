/*
 * Gson target for a result field holding a mutable list of DriverServicesResultItem entries.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResDriverServices(
	@field:SerializedName("result")
	val result: ArrayList<DriverServicesResultItem>? = null
)
