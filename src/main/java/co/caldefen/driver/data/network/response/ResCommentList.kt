/*
 * Holds a required list of CommentListResultItem entries and writes it to a Parcel as a count
 * followed by each item's own data.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResCommentList(
	@field:SerializedName("result")
	val result: List<CommentListResultItem>
) : Parcelable {
	/**
	 * List(n) calls the builder in index order, so items come back in write order; an empty list
	 * writes just 0 and reads back empty.
	 */
	constructor(parcel: Parcel) : this(
		List(parcel.readInt()) { CommentListResultItem.CREATOR.createFromParcel(parcel) }
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(result.size)
		for (item in result) {
			item.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ResCommentList> {
		override fun createFromParcel(parcel: Parcel): ResCommentList {
			return ResCommentList(parcel)
		}

		override fun newArray(size: Int): Array<ResCommentList?> {
			return arrayOfNulls(size)
		}
	}
}
