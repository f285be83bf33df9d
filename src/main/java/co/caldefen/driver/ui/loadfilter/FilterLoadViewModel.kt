package co.caldefen.driver.ui.loadfilter

import co.caldefen.driver.data.network.response.ResDriverServices
import co.caldefen.driver.data.network.response.ResSlider
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the load search (FilterLoadFragment): the origin, destination and vehicle
 * filters (delegates b..g, indexed by [k]), the home banners (get_main_slider_details) and the
 * driver-service shortcuts (get_applications_list).
 */
class FilterLoadViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val b = BindableProperty<String?>(this, null)
    var originCity: String? by b
    val c = BindableProperty<String?>(this, null)
    var originState: String? by c
    val d = BindableProperty<String?>(this, null)
    var destinationCity: String? by d
    val e = BindableProperty<String?>(this, null)
    var destinationState: String? by e
    val f = BindableProperty<String?>(this, null)
    var vehicle: String? by f
    val g = BindableProperty<String?>(this, null)
    var barbar: String? by g

    suspend fun getSlider(): Result<ResSlider> =
        runCatching { userApi.getSlider() }

    suspend fun getDriverServices(): Result<ResDriverServices> =
        runCatching { userApi.getDriverServices() }

    companion object {
        @JvmField
        val k: Array<KProperty<*>> = arrayOf(
            FilterLoadViewModel::originCity, FilterLoadViewModel::originState, FilterLoadViewModel::destinationCity, FilterLoadViewModel::destinationState, FilterLoadViewModel::vehicle, FilterLoadViewModel::barbar,
        )
    }
}
