/*
 * Holds an optional list of possibly null ConfigResultItem entries and writes it to a Parcel with
 * presence flags at two levels: one for the list, one before each item.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResConfigs(
    @field:SerializedName("result")
        val configResult: List<ConfigResultItem?>? = null
): Parcelable {
    /**
     * Mirrors writeToParcel: list flag, then size, then a flag per item. For [a, null] the parcel
     * holds 1, 2, 1, a's data, 0, and reading yields a list of a and null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else ConfigResultItem.CREATOR.createFromParcel(parcel)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing list or item, 1 a present one
        if (configResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes after the list flag, so a null list writes only one int.
            parcel.writeInt(configResult.size)
            for (item in configResult) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResConfigs> {
        override fun createFromParcel(parcel: Parcel): ResConfigs {
            return ResConfigs(parcel)
        }

        override fun newArray(size: Int): Array<ResConfigs?> {
            return arrayOfNulls(size)
        }
    }
}
