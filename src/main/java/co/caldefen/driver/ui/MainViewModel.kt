package co.caldefen.driver.ui

import androidx.lifecycle.ViewModel
import co.caldefen.driver.data.network.service.UserApi

/**
 * View model of the main screen: reports the driver's position when the app opens
 * (set_location_of_driver_first_open_v2 with {"location": {latitude, longitude}}).
 */
class MainViewModel(val userApi: UserApi) : ViewModel() {

    suspend fun sendLocation(map: HashMap<String, Any>): Result<Any> =
        runCatching { userApi.setLocationOfDriverFirstOpen(map) }
}
