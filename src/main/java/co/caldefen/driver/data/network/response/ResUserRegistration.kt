/*
 * Gson reads the registered User from the JSON "result" key.
 */
package co.caldefen.driver.data.network.response

import com.google.gson.annotations.SerializedName

data class ResUserRegistration(

	@SerializedName("result")
	val result: User? = null
)
