package co.caldefen.driver.ui.register

import co.caldefen.driver.data.network.request.ReqUser
import co.caldefen.driver.data.network.response.ResUserRegistration
import co.caldefen.driver.data.network.service.UserApi

/**
 * View model of the first registration (UserRegistrationActivity): name, vehicle,
 * barbar, living city and ostan (the screen announces each change with its binding
 * id), and the save through update_driver_info_v2.
 */
class UserRegistrationViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    @JvmField var name: String? = null
    @JvmField var vehicle: String? = null
    @JvmField var barbar: String? = null
    @JvmField var livingCity: String? = null
    @JvmField var livingOstan: String? = null

    suspend fun updateUser(user: ReqUser): Result<ResUserRegistration> =
        runCatching { userApi.updateUser(user) }
}
