/*
 * Keeps the profile editor's fields as bindable properties and wraps the user API calls the editor
 * sends. loadFromSnapshot fills name, username, city, ostan, vehicle, barbar, smart code, both
 * smart-card URLs, the verified flag and four plate parts from UserSnapshot. National code,
 * address, emergency number, the picked files and the avatar fields are left for the caller to
 * set. Each suspend method makes one UserApi call inside runCatching and returns a Result without
 * touching the properties. The companion's delegatedProperties lists the 21 delegated properties
 * in the order they are declared.
 */
package co.caldefen.driver.ui.editprofile

import co.caldefen.driver.data.preference.UserSnapshot
import co.caldefen.driver.data.network.request.ReqUser
import co.caldefen.driver.data.network.response.ResUser
import co.caldefen.driver.data.network.response.ResUserRegistration
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import java.io.File
import kotlin.reflect.KProperty
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * View model of the profile editor (EditProfileActivity). [loadFromSnapshot] copies the user
 * snapshot into the editable fields (plate parts, name, national code, city, ostan, address,
 * emergency number, vehicle, barbar, smart code, the lock once verified, the picked smart-card
 * photos). The bindable properties of [delegatedProperties] also hold the username, the smart-card
 * photo URLs already sent and the avatar picked. The
 * suspend calls save through upload-photo, complete_driver_profile and update_driver_info_v2.
 */
class EditProfileViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    /**
     * Each field comes as a pair: xProperty holds a BindableProperty and x delegates to it through
     * by, so every read and write of x goes through that object's getValue and setValue.
     */
    val nameProperty = BindableProperty<String?>(this, null)
    var name: String? by nameProperty
    val nationalCodeProperty = BindableProperty<String?>(this, null)
    var nationalCode: String? by nationalCodeProperty
    val vehicleProperty = BindableProperty<String?>(this, null)
    var vehicle: String? by vehicleProperty
    val barbarProperty = BindableProperty<String?>(this, null)
    var barbar: String? by barbarProperty
    val usernameProperty = BindableProperty<String?>(this, null)
    var username: String? by usernameProperty
    val cityProperty = BindableProperty<String?>(this, null)
    var city: String? by cityProperty
    val ostanProperty = BindableProperty<String?>(this, null)
    var ostan: String? by ostanProperty
    val addressProperty = BindableProperty<String?>(this, null)
    var address: String? by addressProperty
    val emergencyNumberProperty = BindableProperty<String?>(this, null)
    var emergencyNumber: String? by emergencyNumberProperty
    val smartCodeProperty = BindableProperty<String?>(this, null)
    var smartCode: String? by smartCodeProperty
    val plate1Property = BindableProperty<String?>(this, null)
    var plate1: String? by plate1Property
    val vehicleSmartCardUrlProperty = BindableProperty<String?>(this, null)
    var vehicleSmartCardUrl: String? by vehicleSmartCardUrlProperty
    val driverSmartCardUrlProperty = BindableProperty<String?>(this, null)
    var driverSmartCardUrl: String? by driverSmartCardUrlProperty
    val plate2Property = BindableProperty<String?>(this, null)
    var plate2: String? by plate2Property
    val plate3Property = BindableProperty<String?>(this, null)
    var plate3: String? by plate3Property
    val plate4Property = BindableProperty<String?>(this, null)
    var plate4: String? by plate4Property
    /**
     * The type Boolean is inferred from the false default, so verified is never null, unlike the
     * String and File fields.
     */
    val verifiedProperty = BindableProperty(this, false)
    var verified: Boolean by verifiedProperty
    /**
     * The File fields hold photos picked on the device and are separate from the URL fields, which
     * hold photos already on the server; loadFromSnapshot sets only the URLs.
     */
    val driverSmartCardProperty = BindableProperty<File?>(this, null)
    var driverSmartCard: File? by driverSmartCardProperty
    val vehicleSmartCardProperty = BindableProperty<File?>(this, null)
    var vehicleSmartCard: File? by vehicleSmartCardProperty
    val avatarUrlProperty = BindableProperty<String?>(this, null)
    var avatarUrl: String? by avatarUrlProperty
    val avatarProperty = BindableProperty<File?>(this, null)
    var avatar: File? by avatarProperty

    /** Fills the fields from the user snapshot. */
    fun loadFromSnapshot() {
        name = UserSnapshot.name
        username = UserSnapshot.username
        city = UserSnapshot.livingCity
        ostan = UserSnapshot.livingOstan
        vehicle = UserSnapshot.vehicle
        barbar = UserSnapshot.barbar
        smartCode = UserSnapshot.smartMachineCode
        vehicleSmartCardUrl = UserSnapshot.vehicleSmartCard
        driverSmartCardUrl = UserSnapshot.driverSmartCard
        // Any authStatus other than exactly accepted leaves the lock off, null included.
        verified = UserSnapshot.authStatus == "accepted"
        // The plate is stored as one comma-separated string, so "12, 345 ,67" gives plate1 12,
        // plate2 345, plate3 67 and plate4 null. Any parts after the fourth are dropped.
        val parts = UserSnapshot.plate.split(",")
        plate1 = parts.getOrNull(0)?.trim()
        plate2 = parts.getOrNull(1)?.trim()
        plate3 = parts.getOrNull(2)?.trim()
        plate4 = parts.getOrNull(3)?.trim()
    }

    /**
     * An exception thrown by the call comes back as Result.failure instead of propagating to the
     * caller's coroutine, and the same holds for every suspend method here.
     */
    suspend fun getUser(): Result<ResUser> =
        runCatching { userApi.getUser() }

    /** Sends the picked smart-card photos (parts vehicle_smart_card, driver_smart_card) and the action. */
    suspend fun uploadSmartCards(
        vehicleCard: MultipartBody.Part?,
        driverCard: MultipartBody.Part?,
        action: RequestBody,
    ): Result<Any> =
        runCatching { userApi.completeDriverProfile(vehicleCard, driverCard, action) }

    /** Sends the profile fields as text parts of complete_driver_profile. */
    suspend fun completeDriverProfile(fields: HashMap<String, RequestBody>): Result<Any> =
        runCatching { userApi.completeDriverProfile(fields) }

    /**
     * Unlike the smart cards, the avatar is sent through uploadFile as a single part, and
     * avatarUrl is not updated from the response.
     */
    suspend fun uploadAvatar(avatar: MultipartBody.Part): Result<Any> =
        runCatching { userApi.uploadFile(avatar) }

    suspend fun updateUser(user: ReqUser): Result<ResUserRegistration> =
        runCatching { userApi.updateUser(user) }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            EditProfileViewModel::name, EditProfileViewModel::nationalCode, EditProfileViewModel::vehicle, EditProfileViewModel::barbar, EditProfileViewModel::username, EditProfileViewModel::city, EditProfileViewModel::ostan,
            EditProfileViewModel::address, EditProfileViewModel::emergencyNumber, EditProfileViewModel::smartCode, EditProfileViewModel::plate1, EditProfileViewModel::vehicleSmartCardUrl,
            EditProfileViewModel::driverSmartCardUrl, EditProfileViewModel::plate2, EditProfileViewModel::plate3, EditProfileViewModel::plate4, EditProfileViewModel::verified,
            EditProfileViewModel::driverSmartCard, EditProfileViewModel::vehicleSmartCard, EditProfileViewModel::avatarUrl, EditProfileViewModel::avatar,
        )
    }
}
