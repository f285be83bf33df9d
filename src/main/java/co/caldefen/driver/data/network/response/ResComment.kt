/*
 * Describes one comment record with driver name, star rating, message, objectId and createdAt and
 * updatedAt text, filled by Gson and carried through an Android Parcel. writeToParcel and the
 * parcel constructor must list the eight fields in the same order, or each later read picks up the
 * wrong value.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResComment(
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
) : Parcelable{
	/**
	 * stars is read behind its 0/1 flag because a plain Parcel double cannot hold null; for stars
	 * 4.5 the parcel holds 1 then 4.5, for null only 0.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readDouble(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(driverName)
		parcel.writeString(createdAt)
		parcel.writeString(type)
		parcel.writeString(className)
		// A leading 0 marks missing stars, 1 a present value
		if (stars == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeDouble(stars)
		}
		parcel.writeString(message)
		parcel.writeString(objectId)
		parcel.writeString(updatedAt)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResComment> {
		override fun createFromParcel(parcel: Parcel): ResComment {
			return ResComment(parcel)
		}

		override fun newArray(size: Int): Array<ResComment?> {
			return arrayOfNulls(size)
		}
	}
}
