/*
 * Exposes the profile as observable fields, each a BindableProperty object plus a var delegated to
 * it. refresh copies most of them from UserSnapshot in one pass. waitingTrackingCount is set only
 * by getWaitingTrackingCount, and neither method sets scoreTitle. The companion's
 * delegatedProperties lists the delegated vars in declaration order, so each field's index is
 * fixed by its place in that array.
 */
package co.caldefen.driver.ui.profile

import co.caldefen.driver.data.preference.UserSnapshot
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the profile tab (ProfileFragment): the profile shown, copied from the user
 * snapshot by [refresh], the points title [scoreTitle] (index 13 of [delegatedProperties]), and the count of tracking requests
 * waiting (get_waiting_tracking_locations_count_by_driver).
 */
class ProfileViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    /**
     * Each field pairs a public property object with a var delegated to it, so reading or writing
     * the var goes through that object.
     */
    val nameProperty = BindableProperty<String?>(this, null)
    var name: String? by nameProperty
    val phoneProperty = BindableProperty<String?>(this, null)
    var phone: String? by phoneProperty
    val cityProperty = BindableProperty<String?>(this, null)
    var city: String? by cityProperty
    val ostanProperty = BindableProperty<String?>(this, null)
    var ostan: String? by ostanProperty
    val vehicleProperty = BindableProperty<String?>(this, null)
    var vehicle: String? by vehicleProperty
    val barbarProperty = BindableProperty<String?>(this, null)
    var barbar: String? by barbarProperty
    val scoreProperty = BindableProperty(this, 0)
    var score: Int by scoreProperty
    val profilePercentProperty = BindableProperty(this, 0)
    var profilePercent: Int by profilePercentProperty
    val statusProperty = BindableProperty<String?>(this, null)
    var status: String? by statusProperty
    val plateProperty = BindableProperty<String?>(this, null)
    var plate: String? by plateProperty
    val smartCodeProperty = BindableProperty<String?>(this, null)
    var smartCode: String? by smartCodeProperty
    val nearLoadNotifProperty = BindableProperty(this, false)
    var nearLoadNotif: Boolean by nearLoadNotifProperty
    val waitingTrackingCountProperty = BindableProperty(this, 0)
    var waitingTrackingCount: Int by waitingTrackingCountProperty
    val scoreTitleProperty = BindableProperty<String?>(this, null)
    var scoreTitle: String? by scoreTitleProperty

    /** Refreshes the shown profile from the user snapshot. */
    fun refresh() {
        name = UserSnapshot.name
        phone = UserSnapshot.username
        city = UserSnapshot.livingCity
        ostan = UserSnapshot.livingOstan
        vehicle = UserSnapshot.vehicle
        barbar = UserSnapshot.barbar
        score = UserSnapshot.etebar
        // The snapshot value is converted with toInt() because the field holds an Int.
        profilePercent = UserSnapshot.profilePercent.toInt()
        status = UserSnapshot.authStatus
        plate = UserSnapshot.plate
        smartCode = UserSnapshot.smartMachineCode
        nearLoadNotif = UserSnapshot.receiveNearLoadNotif
    }

    /**
     * Null values are dropped before the call and the rest are widened to Any for the API map. For
     * example, {"city": "X", "ostan": null} sends only city.
     */
    suspend fun getWaitingTrackingCount(params: HashMap<String, String?>): Result<HashMap<String, Int>> =
        runCatching {
            userApi.getWaitingTrackingLocationsCountByDriver(HashMap<String, Any>(params.filterValues { v -> v != null }.mapValues { e -> e.value as Any }))
        }.onSuccess { response -> waitingTrackingCount = response["result"] ?: 0 }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            ProfileViewModel::name, ProfileViewModel::phone, ProfileViewModel::city, ProfileViewModel::ostan, ProfileViewModel::vehicle, ProfileViewModel::barbar, ProfileViewModel::score, ProfileViewModel::profilePercent,
            ProfileViewModel::status, ProfileViewModel::plate, ProfileViewModel::smartCode, ProfileViewModel::nearLoadNotif, ProfileViewModel::waitingTrackingCount, ProfileViewModel::scoreTitle,
        )
    }
}
