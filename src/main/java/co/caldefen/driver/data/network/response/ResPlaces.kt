/*
 * Parcelable Gson model of two JSON arrays: "cities" as CitiesItem entries and "states" as
 * strings; either list or entry may be null.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResPlaces(
    @SerializedName("cities")
    val cities: List<CitiesItem?>? = null,

    @SerializedName("states")
    val states: List<String?>? = null,
) : Parcelable
