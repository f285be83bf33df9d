package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The driver's wallet balance, in rial.
 */
@Keep
data class ResultWalletBalance(
    @SerializedName("balance")
    val balance: Long? = null
)
