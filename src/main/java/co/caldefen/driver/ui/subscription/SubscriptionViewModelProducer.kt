package co.caldefen.driver.ui.subscription

import androidx.activity.ComponentActivity
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi

/**
 * Producers of the subscription screen's view-model lazy (`by viewModels`): [kind] 0 gives the
 * view-model factory over the app's UserApi, 1 the activity's view-model store.
 */
class SubscriptionViewModelProducer<T>(private val activity: ComponentActivity, private val kind: Int) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> {
            val api = (activity.applicationContext as CaldefenApplication).createRetrofit().create(UserApi::class.java)
            co.caldefen.driver.ui.ViewModelFactory(api, 16) as T
        }
        1 -> activity.viewModelStore as T
        else -> throw IllegalArgumentException("unknown producer $kind")
    }
}
