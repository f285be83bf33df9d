package co.caldefen.driver.data.network.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How many return loads each of the three return-load feeds holds for a load.
 */
@Keep
@Parcelize
data class ReturningLoadCountResult(
    @SerializedName("anyWhere")
    val anyWhere: Int? = null,
    @SerializedName("livingCity")
    val livingCity: Int? = null,
    @SerializedName("loadingCity")
    val loadingCity: Int? = null,
) : Parcelable
