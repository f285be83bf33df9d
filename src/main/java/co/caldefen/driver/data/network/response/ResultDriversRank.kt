/*
 * Gson-mapped ranking: a list of DriversRank entries plus the selfRank number, both nullable.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultDriversRank(

        @SerializedName("driversRank")
        val driversRank: List<DriversRank>?,

        @SerializedName("selfRank")
        val selfRank: Int?
)
