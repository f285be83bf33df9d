/*
 * Wraps one untyped value so it can travel in a Parcel; whatever Parcel.writeValue accepts goes
 * out, and createFromParcel reads it back with this class's loader.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ACL(

    val any: Any? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        // A null is written and read back as null, so a default ACL round-trips unchanged.
        out.writeValue(any)
    }

    companion object CREATOR : Parcelable.Creator<ACL> {
        override fun createFromParcel(parcel: Parcel): ACL {
            return ACL(
                parcel.readValue(ACL::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ACL?> {
            return arrayOfNulls(size)
        }
    }
}
