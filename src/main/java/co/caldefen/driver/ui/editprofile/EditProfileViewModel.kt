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
 * View model of the profile editor (EditProfileActivity). [p] copies the user snapshot into the
 * editable fields; the getters a()..q() read them (plate parts f a l o, name j, national code k,
 * city c, ostan n, address i, emergency number e, vehicle q, barbar b, smart code m, the lock once
 * verified d, the picked smart-card photos g (driver) and h (vehicle)); r and s set the city and
 * ostan. The delegates of [y] hold the vehicle and barbar picked (d, e), the username (f), the
 * smart-card photo URLs already sent (m vehicle, n driver) and the avatar picked (v_2). The
 * suspend calls save through upload-photo, complete_driver_profile and update_driver_info_v2.
 */
class EditProfileViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val nameProperty = BindableProperty<String?>(this, null)
    var name: String? by nameProperty
    val nationalCodeProperty = BindableProperty<String?>(this, null)
    var nationalCode: String? by nationalCodeProperty
    val d = BindableProperty<String?>(this, null)
    var vehicle: String? by d
    val e = BindableProperty<String?>(this, null)
    var barbar: String? by e
    val f = BindableProperty<String?>(this, null)
    var username: String? by f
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
    val m = BindableProperty<String?>(this, null)
    var vehicleSmartCardUrl: String? by m
    val n = BindableProperty<String?>(this, null)
    var driverSmartCardUrl: String? by n
    val plate2Property = BindableProperty<String?>(this, null)
    var plate2: String? by plate2Property
    val plate3Property = BindableProperty<String?>(this, null)
    var plate3: String? by plate3Property
    val plate4Property = BindableProperty<String?>(this, null)
    var plate4: String? by plate4Property
    val verifiedProperty = BindableProperty(this, false)
    var verified: Boolean by verifiedProperty
    val driverSmartCardProperty = BindableProperty<File?>(this, null)
    var driverSmartCard: File? by driverSmartCardProperty
    val vehicleSmartCardProperty = BindableProperty<File?>(this, null)
    var vehicleSmartCard: File? by vehicleSmartCardProperty
    val avatarUrlProperty = BindableProperty<String?>(this, null)
    var avatarUrl: String? by avatarUrlProperty
    val v_2 = BindableProperty<File?>(this, null)
    var avatar: File? by v_2

    fun a(): String? = plate2
    fun b(): String? = barbar
    fun c(): String? = city
    fun d(): Boolean = verified
    fun e(): String? = emergencyNumber
    fun f(): String? = plate1
    fun g(): File? = driverSmartCard
    fun h(): File? = vehicleSmartCard
    fun i(): String? = address
    fun j(): String? = name
    fun k(): String? = nationalCode
    fun l(): String? = plate3
    fun m(): String? = smartCode
    fun n(): String? = ostan
    fun o(): String? = plate4
    fun q(): String? = vehicle

    fun r(city: String?) {
        this.city = city
    }

    fun s(ostan: String?) {
        this.ostan = ostan
    }

    /** Fills the fields from the user snapshot. */
    fun p() {
        name = UserSnapshot.n
        username = UserSnapshot.k
        city = UserSnapshot.h
        ostan = UserSnapshot.i
        vehicle = UserSnapshot.o
        barbar = UserSnapshot.p
        smartCode = UserSnapshot.r
        vehicleSmartCardUrl = UserSnapshot.e
        driverSmartCardUrl = UserSnapshot.d
        verified = UserSnapshot.u == "accepted"
        val parts = UserSnapshot.t.split(",")
        plate1 = parts.getOrNull(0)?.trim()
        plate2 = parts.getOrNull(1)?.trim()
        plate3 = parts.getOrNull(2)?.trim()
        plate4 = parts.getOrNull(3)?.trim()
    }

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

    suspend fun uploadAvatar(avatar: MultipartBody.Part): Result<Any> =
        runCatching { userApi.uploadFile(avatar) }

    suspend fun updateUser(user: ReqUser): Result<ResUserRegistration> =
        runCatching { userApi.updateUser(user) }

    companion object {
        @JvmField
        val y: Array<KProperty<*>> = arrayOf(
            EditProfileViewModel::name, EditProfileViewModel::nationalCode, EditProfileViewModel::vehicle, EditProfileViewModel::barbar, EditProfileViewModel::username, EditProfileViewModel::city, EditProfileViewModel::ostan,
            EditProfileViewModel::address, EditProfileViewModel::emergencyNumber, EditProfileViewModel::smartCode, EditProfileViewModel::plate1, EditProfileViewModel::vehicleSmartCardUrl,
            EditProfileViewModel::driverSmartCardUrl, EditProfileViewModel::plate2, EditProfileViewModel::plate3, EditProfileViewModel::plate4, EditProfileViewModel::verified,
            EditProfileViewModel::driverSmartCard, EditProfileViewModel::vehicleSmartCard, EditProfileViewModel::avatarUrl, EditProfileViewModel::avatar,
        )
    }
}
