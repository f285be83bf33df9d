/*
 * Gson-mapped list of loads plus an isNear flag, made Parcelable by hand. Each nullable field is
 * written as a presence int, 1 or 0, then its value only when present, and the constructor reads
 * them back in the same order.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultLoadList(

	@SerializedName("loads")
	val loadResult: List<LoadsItem>? = null,

	@SerializedName("isNear")
	val isNear: Boolean? = null
):Parcelable
{
	constructor(parcel: Parcel) : this(
		parcel.let {
			// presence flag, then item count
			if (it.readInt() == 0) {
				null
			} else {
				val size = it.readInt()
				val list = ArrayList<LoadsItem>(size)
				repeat(size) {
					// Items are read straight from the shared parcel, so each LoadsItem must
					// consume exactly what its own writeToParcel wrote.
					list.add(LoadsItem.CREATOR.createFromParcel(parcel))
				}
				list
			}
		},
		parcel.let {
			// Example: isNear true is stored as 1 then 1, false as 1 then 0, and null as a single
			// 0.
			if (it.readInt() == 0) {
				null
			} else {
				it.readInt() != 0
			}
		}
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		loadResult?.let {
			parcel.writeInt(1)
			parcel.writeInt(it.size)
			it.forEach{ item ->
				item.writeToParcel(parcel, flags)
			}
		}
			?: parcel.writeInt(0)

		isNear?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it) 1 else 0)
		}
			?: parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResultLoadList> {
		override fun createFromParcel(parcel: Parcel): ResultLoadList {
			return ResultLoadList(parcel)
		}

		override fun newArray(size: Int): Array<ResultLoadList?> {
			return arrayOfNulls(size)
		}
	}
}
