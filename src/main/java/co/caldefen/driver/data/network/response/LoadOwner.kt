package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The owner of a load: the drivers' mean rating and the company or barbari name.
 */
@Keep
data class LoadOwner(
    @SerializedName("rating_value")
    val ratingValue: Double? = null,
    @SerializedName("company_name")
    val companyName: String? = null,
    @SerializedName("barbari_name")
    val barbariName: String? = null
)
