package co.caldefen.driver.ui.payment

import androidx.paging.PagingData
import co.caldefen.driver.data.network.response.PremiumPlansResultItem
import co.caldefen.driver.data.network.response.ResPremiumPlans
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.base.BindableProperty
import co.caldefen.driver.base.SkipPagingSource
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty

/**
 * View model of the premium plans (PaymentActivity): the driver's points [score] and the
 * subscription status text [statusText] (indexed by [delegatedProperties]) and the plans of get_premium_plans (one page).
 */
class PaymentViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val scoreProperty = BindableProperty(this, 0)
    var score: Int by scoreProperty
    val statusTextProperty = BindableProperty<String?>(this, null)
    var statusText: String? by statusTextProperty

    fun getPlans(): Flow<PagingData<PremiumPlansResultItem>> =
        SkipPagingSource.single {
            userApi.getPremiumPlans().result
        }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(PaymentViewModel::score, PaymentViewModel::statusText)
    }
}
