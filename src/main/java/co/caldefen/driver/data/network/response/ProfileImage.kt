/*
 * Holds an image's type, name and url, filled by Gson from a response and passable through an
 * Android Parcel; the parcel constructor reads the three strings in the exact order writeToParcel
 * writes them.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileImage(
	@field:SerializedName("__type")
	val type: String? = null,
	@field:SerializedName("name")
	val name: String? = null,
	@field:SerializedName("url")
	val url: String? = null
) : Parcelable{
	/**
	 * Null strings survive the round trip, since readString returns null for a string that was
	 * written as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(type)
		parcel.writeString(name)
		parcel.writeString(url)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProfileImage> {
		override fun createFromParcel(parcel: Parcel): ProfileImage {
			return ProfileImage(parcel)
		}

		override fun newArray(size: Int): Array<ProfileImage?> {
			return arrayOfNulls(size)
		}
	}
}
