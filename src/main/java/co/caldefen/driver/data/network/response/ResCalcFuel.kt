/*
 * Wraps an optional CalcFuelResult from a response's result field and writes it to a Parcel behind
 * a presence flag.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResCalcFuel(
	@field:SerializedName("result")
	val result: CalcFuelResult? = null
) : Parcelable {
	/**
	 * Reads the flag first; only on 1 does CalcFuelResult.CREATOR consume the nested data, which
	 * must match what result.writeToParcel put there.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else CalcFuelResult.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading 0 marks a missing result, 1 a present one
		if (result == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			result.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResCalcFuel> {
		override fun createFromParcel(parcel: Parcel): ResCalcFuel {
			return ResCalcFuel(parcel)
		}

		override fun newArray(size: Int): Array<ResCalcFuel?> {
			return arrayOfNulls(size)
		}
	}
}
