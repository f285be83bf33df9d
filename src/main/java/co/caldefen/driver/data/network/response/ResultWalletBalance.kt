package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The driver's wallet balance (rial) and payment id.
 */
@Keep
data class ResultWalletBalance(
    @SerializedName("balance")
    val balance: Long? = null,
    @SerializedName("individual_payment_id")
    val individualPaymentId: String? = null
)
