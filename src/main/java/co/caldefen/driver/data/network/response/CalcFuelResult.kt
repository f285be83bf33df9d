/*
 * Holds a fuel calculation result parsed from JSON and makes it Parcelable. Each nullable number
 * is written as an int presence flag, 0 for null and 1 otherwise, followed by the value when
 * present. createFromParcel reads the same flags in the same order to rebuild the nulls.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CalcFuelResult(

    @SerializedName("totalAmount")
    val totalAmount: Double? = null,

    @SerializedName("distance")
    val distance: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        // Primitive Double cannot carry null, so the flag records whether a value follows.
        if (totalAmount == null) out.writeInt(0)
        else { out.writeInt(1)
        out.writeDouble(totalAmount)}

        if (distance == null) out.writeInt(0)
        else { out.writeInt(1)
            out.writeInt(distance)}
    }

    companion object CREATOR : Parcelable.Creator<CalcFuelResult> {
        override fun createFromParcel(parcel: Parcel): CalcFuelResult {
            // Reads must mirror writeToParcel exactly; e.g. totalAmount null and distance 12 write
            // 0, 1, 12, read back as null then 12.
            return CalcFuelResult(
                if (parcel.readInt() == 0) null else   parcel.readDouble(),
                if (parcel.readInt() == 0) null else   parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CalcFuelResult?> {
            return arrayOfNulls(size)
        }
    }
}
