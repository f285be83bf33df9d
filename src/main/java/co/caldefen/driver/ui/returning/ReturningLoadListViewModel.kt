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
 * View model of the return loads of a trip (ReturningLoadListActivity): the header (delegates
 * c..g, indexed by [h]: destination, origin, icon, title, number of loads), the loading flag,
 * and the three paged feeds: return loads to anywhere (goods), to the driver's living city
 * (barbar) and back to the loading city (passenger).
 */
class ReturningLoadListViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val b = BindableProperty(this, false)
    var isLoading: Boolean by b
    val c = BindableProperty(this, "")
    var destination: String by c
    val d = BindableProperty(this, "")
    var origin: String by d
    val e = BindableProperty(this, 0)
    var icon: Int by e
    val f = BindableProperty(this, "")
    var title: String by f
    val g = BindableProperty(this, "")
    var loadCount: String by g

    fun a(loading: Boolean) {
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
                return SkipPagingSource.pages { skip ->
            val request = ReqReturningLoad(skip, loadId, null, null, UserSnapshot.o, UserSnapshot.p, UserSnapshot.h)
            fetch(request).loadResult ?: emptyList()
        }
    }

    companion object {
        @JvmField
        val h: Array<KProperty<*>> = arrayOf(ReturningLoadListViewModel::isLoading, ReturningLoadListViewModel::destination, ReturningLoadListViewModel::origin, ReturningLoadListViewModel::icon, ReturningLoadListViewModel::title, ReturningLoadListViewModel::loadCount)
    }
}
