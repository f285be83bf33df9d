/*
 * Gson reads the wallet balance payload from the JSON "result" key.
 */
package co.caldefen.driver.data.network.response

import com.google.gson.annotations.SerializedName

data class ResWalletBalance(

	@SerializedName("result")
	val result: ResultWalletBalance? = null
)
