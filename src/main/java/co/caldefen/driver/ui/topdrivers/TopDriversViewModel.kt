package co.caldefen.driver.ui.topdrivers

import co.caldefen.driver.data.network.response.ResTopDrivers
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import kotlin.reflect.KProperty

/**
 * View model of the top drivers (TopDriversActivity): the loading flag [isLoading] (index 0 of [delegatedProperties]), the
 * driver's own rank, and the ranking of get_100_most_etebar_driver_v2.
 */
class TopDriversViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty
    val selfRankProperty = BindableProperty(this, 0)
    var selfRank: Int by selfRankProperty

    suspend fun getTopDrivers(): Result<ResTopDrivers> =
        runCatching { userApi.getTopDrivers() }
            .onSuccess { response -> selfRank = response.result?.selfRank ?: 0 }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(TopDriversViewModel::isLoading, TopDriversViewModel::selfRank)
    }
}
