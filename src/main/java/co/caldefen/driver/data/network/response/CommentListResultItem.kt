/*
 * Comment list entry parsed by Gson and passed between components as a Parcelable. writeToParcel
 * emits fields in declaration order, strings directly and the nullable stars rating behind an int
 * presence flag. createFromParcel must consume them in exactly that order, since the Parcel has no
 * field names; any added field needs matching changes on both sides.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommentListResultItem(

    @SerializedName("driver_name")
    val driverName: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("__type")
    val type: String? = null,

    @SerializedName("className")
    val className: String? = null,

    @SerializedName("stars")
    val stars: Double? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("objectId")
    val objectId: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The four strings go first, matching the first four reads in createFromParcel.
        out.writeString(driverName)
        out.writeString(createdAt)
        out.writeString(type)
        out.writeString(className)


        // Flag 0 means no rating and no double follows; e.g. stars 4.5 writes 1 then 4.5, while
        // null writes only 0.
        if (stars == null) out.writeInt(0)
        else { out.writeInt(1)
        out.writeDouble(stars)}

        out.writeString(message)
        out.writeString(objectId)
        out.writeString(updatedAt)
    }

    companion object CREATOR : Parcelable.Creator<CommentListResultItem> {
        override fun createFromParcel(parcel: Parcel): CommentListResultItem {
            // The fifth read is the stars flag; the double is read only if the flag is nonzero,
            // keeping later strings aligned.
            return CommentListResultItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else  parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CommentListResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
