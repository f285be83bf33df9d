/*
 * Holds one premium plan parsed by Gson from the JSON keys named in SerializedName, plus three
 * fields with no JSON key (percent, visiblePercent, discountPrice) that stay at their defaults
 * until the app sets them. It also lets a plan cross Android Parcel boundaries. writeToParcel
 * writes the fields in declaration order, and Creator reads them back in that same order and
 * passes them by position to the constructor. Adding, removing or reordering a field means
 * changing both lists together.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, which Gson's
 * reflection needs.
 */
@Keep
data class PremiumPlansResultItem(

		@SerializedName("gift")
		val gift: Int? = null,

		@SerializedName("period_title")
		val periodTitle: String? = null,

		@SerializedName("period")
		val period: Int? = null,

		@SerializedName("description")
		val description: String? = null,

		@SerializedName("ACL")
		val aCL: ACL? = null,

		@SerializedName("className")
		val className: String? = null,

		@SerializedName("title")
		val title: String? = null,

		@SerializedName("priority")
		val priority: Int? = null,

		@SerializedName("period_price")
		val periodPrice: Int? = null,

		@SerializedName("createdAt")
		val createdAt: String? = null,

		@SerializedName("is_recommended")
		val isRecommended: Boolean? = null,

		@SerializedName("price")
		var price: Int? = null,

		@SerializedName("etebar")
		val etebar: Int? = null,

		@SerializedName("__type")
		val type: String? = null,

		@SerializedName("name")
		val name: String? = null,

		@SerializedName("main_price")
		val mainPrice: Int? = null,

		@SerializedName("sku_premium")
		val skuPremium: String? = null,

		@SerializedName("objectId")
		val objectId: String? = null,

		@SerializedName("updatedAt")
		val updatedAt: String? = null,

		@SerializedName("image")
		val image: Image? = null,

		var percent: String? = null,
		var visiblePercent: Boolean = false,
		var discountPrice: Int? = null
): Parcelable {
	/**
	 * Returns 0 because nothing written below is a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	// Each nullable value is preceded by a 0/1 flag telling whether it is present
	override fun writeToParcel(out: Parcel, flags: Int) {
		// For example, gift = 5 writes 1 then 5, while null writes only 0, so the reader must read
		// the flag before deciding whether a value follows.
		if (gift == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(gift)
		}
		// Parcel.writeString accepts null, so String fields need no presence flag.
		out.writeString(periodTitle)
		if (period == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(period)
		}
		out.writeString(description)
		if (aCL == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The nested ACL writes its own fields inline after the flag, and ACL.CREATOR reads
			// them back at the same position.
			aCL.writeToParcel(out, flags)
		}
		out.writeString(className)
		out.writeString(title)
		if (priority == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(priority)
		}
		if (periodPrice == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(periodPrice)
		}
		out.writeString(createdAt)
		if (isRecommended == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// A Boolean takes two ints, so false writes 1, 0 and null writes just 0.
			out.writeInt(if (isRecommended) 1 else 0)
		}
		if (price == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// price is a var, so Kotlin cannot smart-cast it after the null check and needs !!.
			out.writeInt(price!!)
		}
		if (etebar == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(etebar)
		}
		out.writeString(type)
		out.writeString(name)
		if (mainPrice == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(mainPrice)
		}
		out.writeString(skuPremium)
		out.writeString(objectId)
		out.writeString(updatedAt)
		if (image == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			image.writeToParcel(out, flags)
		}
		out.writeString(percent)
		// visiblePercent is non-null, so it is one int with no flag, matched on reading by
		// readInt() != 0.
		out.writeInt(if (visiblePercent) 1 else 0)
		if (discountPrice == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(discountPrice!!)
		}
	}

	class Creator : Parcelable.Creator<PremiumPlansResultItem> {
		override fun createFromParcel(parcel: Parcel): PremiumPlansResultItem {
			// Each flagged read consumes one int when the value is null and two when it is
			// present, so any mismatch with writeToParcel shifts every later field.
			return PremiumPlansResultItem(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else ACL.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else ProfileImage.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		/**
		 * Returns an array filled with nulls, used when Android builds arrays of this type.
		 */
		override fun newArray(size: Int): Array<PremiumPlansResultItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<PremiumPlansResultItem> = Creator()
	}
}
