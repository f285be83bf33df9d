package co.caldefen.driver.ui.tracking

import androidx.paging.PagingData
import co.caldefen.driver.data.network.request.ReqTrackingLoad
import co.caldefen.driver.data.network.response.ResLoadTracking
import co.caldefen.driver.data.network.response.ResultLoadTracking
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.base.BindableProperty
import co.caldefen.driver.base.SkipPagingSource
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow

/**
 * View model of the tracking requests (LoadTrackingActivity): the loading flag, the paged
 * requests of get_tracking_load_list_by_driver and the answer to a request
 * (accept_or_deny_tracking_load).
 */
class LoadTrackingViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val isLoadingProperty = BindableProperty(this, false)
    var isLoading: Boolean by isLoadingProperty

    fun showLoading(loading: Boolean) {
        isLoading = loading
    }

    fun getTrackingLoads(): Flow<PagingData<ResultLoadTracking>> =
        SkipPagingSource.pages { skip ->
            userApi.getTrackingLoadListByDriver(skip)
                .result?.filterNotNull() ?: emptyList()
        }

    /** Answers a request; an accepted one becomes the request the shared positions belong to. */
    suspend fun acceptOrDenyTrackingLoad(request: ReqTrackingLoad): Result<Any> =
        runCatching { userApi.acceptOrDenyTrackingLoad(request) }
            .onSuccess {
                if (request.isAccepted == true) {
                    SharedPref.editor.putString(TrackingLocationCallback.ACCEPTED_TRACKING_ID, request.trackingId).apply()
                }
            }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(LoadTrackingViewModel::isLoading)
    }
}
