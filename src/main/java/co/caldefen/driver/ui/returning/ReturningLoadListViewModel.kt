/*
 * Backs the return-loads screen with observable header fields and three paged feeds for one trip.
 * The feeds differ only in their endpoint; each goes through pages, which builds one
 * ReqReturningLoad per page. That request holds the skip offset, the trip's loadId, and the
 * driver's vehicle, barbar and living city. delegatedProperties starts with isLoading at index 0,
 * then the header fields in declaration order.
 */
package co.caldefen.driver.ui.returning

import co.caldefen.driver.data.preference.UserSnapshot
import androidx.paging.PagingData
import co.caldefen.driver.data.network.request.ReqReturningLoad
import co.caldefen.driver.data.network.response.LoadsItem
import co.caldefen.driver.data.network.response.ResReturningLoadList
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import co.caldefen.driver.base.SkipPagingSource
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty

/**
 * View model of the return loads of a trip (ReturningLoadListActivity): the header (indexed
 * by [delegatedProperties]: destination, origin, icon, title, number of loads), the loading flag,
 * and the three paged feeds: return loads to anywhere (goods), to the driver's living city
 * (barbar) and back to the loading city (passenger).
 */
class ReturningLoadListViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty
    val destinationProperty = BindableProperty(this, "")
    var destination: String by destinationProperty
    val originProperty = BindableProperty(this, "")
    var origin: String by originProperty
    val iconProperty = BindableProperty(this, 0)
    var icon: Int by iconProperty
    val titleProperty = BindableProperty(this, "")
    var title: String by titleProperty
    val loadCountProperty = BindableProperty(this, "")
    var loadCount: String by loadCountProperty

    fun showLoading(loading: Boolean) {
        isLoading = loading
    }

    fun getGoodsLoads(loadId: String): Flow<PagingData<LoadsItem>> =
        pages(loadId) { request -> userApi.getAnyWhereBargashtiLoads(request) }

    fun getBarbarLoads(loadId: String): Flow<PagingData<LoadsItem>> =
        pages(loadId) { request -> userApi.getLivingCityBargashtiLoads(request) }

    fun getPassengerLoads(loadId: String): Flow<PagingData<LoadsItem>> =
        pages(loadId) { request -> userApi.getLoadingCityBargashtiLoads(request) }

    private fun pages(
        loadId: String,
        fetch: suspend (ReqReturningLoad) -> ResReturningLoadList,
    ): Flow<PagingData<LoadsItem>> {
                // SkipPagingSource supplies the skip of each page and receives this block's list;
                // a response with no loadResult yields an empty page.
                return SkipPagingSource.pages { skip ->
            val request = ReqReturningLoad(skip, loadId, null, null, UserSnapshot.vehicle, UserSnapshot.barbar, UserSnapshot.livingCity)
            fetch(request).loadResult ?: emptyList()
        }
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(ReturningLoadListViewModel::isLoading, ReturningLoadListViewModel::destination, ReturningLoadListViewModel::origin, ReturningLoadListViewModel::icon, ReturningLoadListViewModel::title, ReturningLoadListViewModel::loadCount)
    }
}
