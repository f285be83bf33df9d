package com.microsoft.clarity.l4

import androidx.paging.PagingData
import co.caldefen.driver.data.network.request.ReqDiscountCode
import co.caldefen.driver.data.network.response.PremiumPlansResultItem
import co.caldefen.driver.data.network.response.ResDiscountCode
import co.caldefen.driver.data.network.response.ResPremiumPlans
import co.caldefen.driver.data.network.response.ResPremiumSubscription
import co.caldefen.driver.data.network.service.UserApi
import com.microsoft.clarity.m3.BindableProperty
import com.microsoft.clarity.m3.SkipPagingSource
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty

/**
 * View model of the premium plans (PaymentActivity): the driver's points [b] and the
 * subscription status text [c] (indexed by [d]), the plans of get_premium_plans (one page),
 * discount prices (calc_discount_code_v2) and the current subscription.
 */
class q(val userApi: UserApi) : com.microsoft.clarity.m3.a() {

    val b = BindableProperty(this, 0)
    var score: Int by b
    val c = BindableProperty<String?>(this, null)
    var statusText: String? by c

    fun getPlans(): Flow<PagingData<PremiumPlansResultItem>> =
        SkipPagingSource.single {
            userApi.getPremiumPlans().result
        }

    /** New prices of [plans] with [discountCode], in the same order; each plan gets its discountPrice. */
    suspend fun calcDiscountCode(plans: List<PremiumPlansResultItem>, discountCode: String): Result<ResDiscountCode> {
        val request = ReqDiscountCode(plans.map { it.price ?: 0 }, discountCode)
        return runCatching { userApi.calcDiscountCode(request) }
            .onSuccess { response ->
                response.result?.forEachIndexed { index, price ->
                    if (index < plans.size) plans[index].discountPrice = price
                }
            }
    }

    suspend fun getUserPremiumSubscription(): Result<ResPremiumSubscription> =
        runCatching { userApi.getUserPremiumSubscription() }
            .onSuccess { response ->
                val subscription = response.result?.subscription
                if (subscription?.status == "active") {
                    statusText = "اشتراک فعال: ${subscription.remainingDays ?: 0} روز مانده"
                }
            }

    companion object {
        @JvmField
        val d: Array<KProperty<*>> = arrayOf(q::score, q::statusText)
    }
}
