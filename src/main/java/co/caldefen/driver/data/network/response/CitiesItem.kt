/*
 * City entry parsed from JSON, with latitude and longitude kept as strings exactly as received
 * rather than numbers. It is made Parcelable by writing its five strings in a fixed order.
 * createFromParcel reads them back positionally in that same order into the constructor. Nulls
 * pass through writeString and readString without any extra flag.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CitiesItem(

    @SerializedName("province")
    val province: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("latitude")
    val latitude: String? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("longitude")
    val longitude: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        // This order is the wire format: province, city, latitude, state, longitude.
        out.writeString(province)
        out.writeString(city)
        out.writeString(latitude)
        out.writeString(state)
        out.writeString(longitude)
    }

    companion object CREATOR : Parcelable.Creator<CitiesItem> {
        override fun createFromParcel(parcel: Parcel): CitiesItem {
            // Arguments are positional, so the fifth read maps to longitude; reordering either
            // side swaps fields silently.
            return CitiesItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CitiesItem?> {
            return arrayOfNulls(size)
        }
    }
}
