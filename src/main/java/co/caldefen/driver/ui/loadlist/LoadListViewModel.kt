package co.caldefen.driver.ui.loadlist

import androidx.paging.PagingData
import co.caldefen.driver.data.network.request.ReqLoadItem
import co.caldefen.driver.data.network.response.LoadsItem
import co.caldefen.driver.data.network.response.ResLoadList
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import co.caldefen.driver.base.SkipPagingSource
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty

/**
 * View model of the load list (LoadListFragment): the filters it was opened with (delegates
 * c..h, indexed by [j]; getters b() c() destination, d() e() origin, f() vehicle, a() barbar),
 * the loading flag i_2, and the paged loads of get_new_loads_for_driver_v2.
 */
class LoadListViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val c = BindableProperty<String?>(this, null)
    var destinationCity: String? by c
    val d = BindableProperty<String?>(this, null)
    var destinationState: String? by d
    val e = BindableProperty<String?>(this, null)
    var originCity: String? by e
    val f = BindableProperty<String?>(this, null)
    var originState: String? by f
    val g = BindableProperty<String?>(this, null)
    var vehicle: String? by g
    val h = BindableProperty<String?>(this, null)
    var barbar: String? by h
    val i_2 = BindableProperty(this, false)
    var isLoading: Boolean by i_2

    fun a(): String? = barbar
    fun b(): String? = destinationCity
    fun c(): String? = destinationState
    fun d(): String? = originCity
    fun e(): String? = originState
    fun f(): String? = vehicle

    /**
     * The loads matching [request], page by page: each page sends the request with skip_number
     * set to the rows already loaded.
     */
    fun getLoads(request: ReqLoadItem): Flow<PagingData<LoadsItem>> =
        SkipPagingSource.pages { skip ->
            val page = request.copy(skipNumber = skip)
            val response = userApi.getNearLoadListV2(page)
            response.result?.loadResult ?: emptyList()
        }

    companion object {
        @JvmField
        val j: Array<KProperty<*>> = arrayOf(
            LoadListViewModel::destinationCity, LoadListViewModel::destinationState, LoadListViewModel::originCity, LoadListViewModel::originState, LoadListViewModel::vehicle, LoadListViewModel::barbar, LoadListViewModel::isLoading,
        )
    }
}
