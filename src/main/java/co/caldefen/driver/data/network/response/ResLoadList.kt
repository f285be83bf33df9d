/*
 * Holds the parsed "result" object, which stays null when absent; @Parcelize makes the class a
 * Parcelable.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResLoadList(
    @SerializedName("result")
    val result: ResultLoadList? = null,
) : Parcelable
