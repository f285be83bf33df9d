/*
 * Gson-mapped vehicle name with its "barbars" string list, made Parcelable so it can travel in
 * Bundles and Intents.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResVehicleItem(

	@SerializedName("barbars")
	val barbars: ArrayList<String>?,

	@SerializedName("v_name")
	val vName: String?
) : Parcelable {
	/**
	 * Reads the list, then the name, matching the order writeToParcel uses; changing one side
	 * alone misaligns the fields.
	 */
	constructor(parcel: Parcel) : this(
		parcel.createStringArrayList(),
		parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeStringList(barbars)
		parcel.writeString(vName)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up this creator by the name CREATOR to rebuild instances from a parcel.
	 */
	companion object CREATOR : Parcelable.Creator<ResVehicleItem> {
		override fun createFromParcel(parcel: Parcel): ResVehicleItem {
			return ResVehicleItem(parcel)
		}

		override fun newArray(size: Int): Array<ResVehicleItem?> {
			return arrayOfNulls(size)
		}
	}
}
