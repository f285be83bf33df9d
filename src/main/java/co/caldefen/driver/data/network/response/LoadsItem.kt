/*
 * Carries one load from the JSON of a load list, which Gson maps through the SerializedName keys,
 * and lets it cross between Android components as a Parcel. writeToParcel writes the fields one
 * after another in constructor order, and createFromParcel reads them back by position into the
 * constructor, so the two lists must stay aligned type for type. Every field is nullable, and
 * writeValue stores a type tag with each value, so a null comes back as null.
 */
package co.caldefen.driver.data.network.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One load of a load list, with the fields of Load. Parcel stores no names: createFromParcel reads in
 * the order writeToParcel writes; the location goes as a presence flag and its three values.
 */
@Keep
data class LoadsItem(
    @SerializedName("barbar") val barbar: String? = null,
    @SerializedName("call_phone_num") val callPhoneNum: String? = null,
    @SerializedName("className") val className: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("destination_city") val destinationCity: String? = null,
    @SerializedName("destination_ostan") val destinationOstan: String? = null,
    @SerializedName("driver_safi") val driverSafi: Int? = null,
    @SerializedName("get_calls") val getCalls: Boolean? = null,
    @SerializedName("get_sms") val getSms: Boolean? = null,
    @SerializedName("informed_drivers_num") val informedDriversNum: Int? = null,
    @SerializedName("is_hamkar_load") val isHamkarLoad: Boolean? = null,
    @SerializedName("load_owner_role") val loadOwnerRole: String? = null,
    @SerializedName("load_status") val loadStatus: String? = null,
    @SerializedName("loading_city") val loadingCity: String? = null,
    @SerializedName("loading_date") val loadingDate: Int? = null,
    @SerializedName("loading_ostan") val loadingOstan: String? = null,
    @SerializedName("loading_time") val loadingTime: Int? = null,
    @SerializedName("objectId") val objectId: String? = null,
    @SerializedName("owner_name") val ownerName: String? = null,
    @SerializedName("premium") val premium: Boolean? = null,
    @SerializedName("publisher") val publisher: String? = null,
    @SerializedName("requests") val requests: Int? = null,
    @SerializedName("safi_type") val safiType: Int? = null,
    @SerializedName("__type") val type: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("user") val user: String? = null,
    @SerializedName("vehicle") val vehicle: String? = null,
    @SerializedName("views") val views: Int? = null,
    @SerializedName("owner_verified") val ownerVerified: Boolean? = null,
    @SerializedName("confirmed") val confirmed: Boolean? = null,
    @SerializedName("location") val location: Location? = null,
    @SerializedName("freight_rates") val freightRates: Int? = null,
    @SerializedName("distance") val distance: Int? = null
) : Parcelable {
    // The value 0 says the parcel holds no file descriptors.
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Adding, removing or reordering a field means changing this list, the reads in
        // createFromParcel and the constructor together. A shift by one makes later casts fail
        // with ClassCastException, or silently swaps fields of the same type.
        out.writeValue(barbar)
        out.writeValue(callPhoneNum)
        out.writeValue(className)
        out.writeValue(createdAt)
        out.writeValue(desc)
        out.writeValue(destinationCity)
        out.writeValue(destinationOstan)
        out.writeValue(driverSafi)
        out.writeValue(getCalls)
        out.writeValue(getSms)
        out.writeValue(informedDriversNum)
        out.writeValue(isHamkarLoad)
        out.writeValue(loadOwnerRole)
        out.writeValue(loadStatus)
        out.writeValue(loadingCity)
        out.writeValue(loadingDate)
        out.writeValue(loadingOstan)
        out.writeValue(loadingTime)
        out.writeValue(objectId)
        out.writeValue(ownerName)
        out.writeValue(premium)
        out.writeValue(publisher)
        out.writeValue(requests)
        out.writeValue(safiType)
        out.writeValue(type)
        out.writeValue(updatedAt)
        out.writeValue(user)
        out.writeValue(vehicle)
        out.writeValue(views)
        out.writeValue(ownerVerified)
        out.writeValue(confirmed)
        // The location is not written with writeValue. A 0 alone stands for null, while a 1 is
        // followed by the type string and then the latitude and longitude as boxed values. A
        // missing location therefore takes one int, and a present one takes four entries.
        if (location == null) out.writeInt(0)
        else { out.writeInt(1)
            out.writeString(location.type)
            out.writeValue(location.latitude)
            out.writeValue(location.longitude) }
        // These two come after the location block, so the reader reaches them only after it has
        // read the flag and, when the flag is 1, the three location values.
        out.writeValue(freightRates)
        out.writeValue(distance)
    }
    companion object CREATOR : Parcelable.Creator<LoadsItem> {
        override fun createFromParcel(parcel: Parcel): LoadsItem {
            // One class loader serves every readValue here, and the values read are strings, boxed
            // numbers and booleans.
            val loader = LoadsItem::class.java.classLoader
            // Arguments are positional and follow the write order: seven strings, then driverSafi
            // as Int, and so on down to distance. The location reads type with readString and the
            // coordinates with readValue, as the writer wrote them. For example, a load with no
            // location wrote 0, so readInt gives 0, the three location reads are skipped and the
            // next readValue yields freightRates.
            return LoadsItem(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                if (parcel.readInt() == 0) null else Location(parcel.readString(), parcel.readValue(loader) as Double?, parcel.readValue(loader) as Double?),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?
            )
        }
        /**
         * Returns an array of the given size with every slot null, which Parcelable.Creator uses
         * when a parcel holds an array of loads.
         */
        override fun newArray(size: Int): Array<LoadsItem?> {
            return arrayOfNulls(size)
        }
    }
}
