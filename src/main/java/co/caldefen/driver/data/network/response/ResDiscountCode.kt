/*
 * Holds the list of integers Gson reads from a response's result field.
 */
package co.caldefen.driver.data.network.response

import com.google.gson.annotations.SerializedName

data class ResDiscountCode(
	@field:SerializedName("result")
	val result: List<Int>? = null
)
