/*
 * Carries a load id, its owner id and a numeric report type, which Gson sends under snake_case
 * keys.
 */
package co.caldefen.driver.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReqReport(
    @SerializedName("load_id")
    val loadId: String? = null,
    @SerializedName("loadowner_id")
    val loadownerId: String? = null,
    @SerializedName("report_type")
    val reportType: Int? = null
)
