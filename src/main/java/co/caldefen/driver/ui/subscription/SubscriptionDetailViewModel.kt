package co.caldefen.driver.ui.subscription

import co.caldefen.driver.data.network.response.ResPremiumSubscription
import co.caldefen.driver.data.network.service.UserApi
import androidx.lifecycle.viewModelScope
import co.caldefen.driver.base.BindableProperty
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

/**
 * View model of the subscription screen (SubscriptionDetailActivity): the plan name, the status
 * and the days left, from get_user_premium_subscription_v2 (asked for when the screen makes it).
 */
class SubscriptionDetailViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    val planNameProperty = BindableProperty<String?>(this, null)
    var planName: String? by planNameProperty
    val statusProperty = BindableProperty<String?>(this, null)
    var status: String? by statusProperty
    val daysLeftProperty = BindableProperty(this, 0)
    var daysLeft: Int by daysLeftProperty

    init {
        viewModelScope.launch { getUserPremiumSubscription() } // the screen shows what the server tells as soon as it opens
    }

    suspend fun getUserPremiumSubscription(): Result<ResPremiumSubscription> =
        runCatching { userApi.getUserPremiumSubscription() }
            .onSuccess { response ->
                val result = response.result
                planName = result?.plan?.title ?: result?.plan?.name ?: planName
                status = result?.subscription?.status
                daysLeft = result?.subscription?.remainingDays ?: 0
            }

    companion object {
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(SubscriptionDetailViewModel::planName, SubscriptionDetailViewModel::status, SubscriptionDetailViewModel::daysLeft)
    }
}
