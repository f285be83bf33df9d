/*
 * Parcelable Gson model that holds the JSON "result" object as a ReturningLoadCountResult, or null
 * when the key is missing.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResReturningLoadCount(

    @SerializedName("result")
    val result: ReturningLoadCountResult? = null,

    ) : Parcelable
