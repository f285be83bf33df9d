/*
 * Gson-parsed response pairing a subscription with its plan; either one stays null when absent.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PremiumResult(

		@SerializedName("subscription")
		val subscription: ResultPremiumSubscription? = null,

		@SerializedName("plan")
		val plan: PremiumPlan? = null
)
