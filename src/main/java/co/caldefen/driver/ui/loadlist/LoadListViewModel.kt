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
 * View model of the load list (LoadListFragment): the filters it was opened with (indexed by
 * [delegatedProperties]: destination, origin, vehicle, barbar), the loading flag, and the paged
 * loads of get_new_loads_for_driver_v2.
 */
class LoadListViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val destinationCityProperty = BindableProperty<String?>(this, null)
    var destinationCity: String? by destinationCityProperty
    val destinationStateProperty = BindableProperty<String?>(this, null)
    var destinationState: String? by destinationStateProperty
    val originCityProperty = BindableProperty<String?>(this, null)
    var originCity: String? by originCityProperty
    val originStateProperty = BindableProperty<String?>(this, null)
    var originState: String? by originStateProperty
    val vehicleProperty = BindableProperty<String?>(this, null)
    var vehicle: String? by vehicleProperty
    val barbarProperty = BindableProperty<String?>(this, null)
    var barbar: String? by barbarProperty
    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty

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
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            LoadListViewModel::destinationCity, LoadListViewModel::destinationState, LoadListViewModel::originCity, LoadListViewModel::originState, LoadListViewModel::vehicle, LoadListViewModel::barbar, LoadListViewModel::isLoading,
        )
    }
}
