/*
 * Holds the load-search filter values as bindable properties and wraps two home-screen API calls
 * in Result, so callers handle failure without try/catch. Each filter is a pair: a
 * BindableProperty owned by this view model and a plain var delegated to it, so reads and writes
 * of the var go through the property.
 */
package co.caldefen.driver.ui.loadfilter

import co.caldefen.driver.data.network.response.ResDriverServices
import co.caldefen.driver.data.network.response.ResSlider
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the load search (FilterLoadFragment): the origin, destination and vehicle
 * filters (indexed by [delegatedProperties]), the home banners (get_main_slider_details) and the
 * driver-service shortcuts (get_applications_list).
 */
class FilterLoadViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    /**
     * Every filter starts null, meaning nothing chosen; state and city are kept apart for both
     * ends of the route.
     */
    val originCityProperty = BindableProperty<String?>(this, null)
    var originCity: String? by originCityProperty
    val originStateProperty = BindableProperty<String?>(this, null)
    var originState: String? by originStateProperty
    val destinationCityProperty = BindableProperty<String?>(this, null)
    var destinationCity: String? by destinationCityProperty
    val destinationStateProperty = BindableProperty<String?>(this, null)
    var destinationState: String? by destinationStateProperty
    val vehicleProperty = BindableProperty<String?>(this, null)
    var vehicle: String? by vehicleProperty
    val barbarProperty = BindableProperty<String?>(this, null)
    var barbar: String? by barbarProperty

    /**
     * runCatching turns any exception from the call, network errors included, into Result.failure;
     * both calls are suspend and need a coroutine.
     */
    suspend fun getSlider(): Result<ResSlider> =
        runCatching { userApi.getSlider() }

    suspend fun getDriverServices(): Result<ResDriverServices> =
        runCatching { userApi.getDriverServices() }

    companion object {
        /**
         * Entries keep this order, so a property's index depends on its position; a new filter
         * needs both a property pair above and an entry here.
         */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            FilterLoadViewModel::originCity, FilterLoadViewModel::originState, FilterLoadViewModel::destinationCity, FilterLoadViewModel::destinationState, FilterLoadViewModel::vehicle, FilterLoadViewModel::barbar,
        )
    }
}
