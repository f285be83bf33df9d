package co.caldefen.driver.ui.register

import co.caldefen.driver.data.network.request.ReqUser
import co.caldefen.driver.data.network.response.ResUserRegistration
import co.caldefen.driver.data.network.service.UserApi

/**
 * View model of the first registration (UserRegistrationActivity): name [b], vehicle [c],
 * barbar [d], living city [e] and ostan [f] (the screen announces each change with its binding
 * id), and the save through update_driver_info_v2.
 */
class UserRegistrationViewModel(val userApi: UserApi) : co.caldefen.driver.base.ObservableViewModel() {

    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null
    @JvmField var f: String? = null

    suspend fun updateUser(user: ReqUser): Result<ResUserRegistration> =
        runCatching { userApi.updateUser(user) }
}
