/*
 * Parcelable model whose loadResult property is filled from the JSON "result" array of LoadsItem
 * entries.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResReturningLoadList(
    @SerializedName("result")
    val loadResult: List<LoadsItem>? = null,
) : Parcelable
