package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One server setting, looked up by name: amount and title carry its text, vcode a version number
 * (for "places", the version of the places file), flag an on/off switch.
 */
@Keep
data class ConfigResultItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("vcode")
    val vcode: Double? = null,
    @SerializedName("flag")
    val flag: Boolean? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(amount)
        out.writeString(title)
        out.writeValue(vcode)
        out.writeValue(flag)
    }
    companion object CREATOR : Parcelable.Creator<ConfigResultItem> {
        override fun createFromParcel(parcel: Parcel): ConfigResultItem {
            return ConfigResultItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )
        }
        override fun newArray(size: Int): Array<ConfigResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
