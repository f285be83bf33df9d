package co.caldefen.driver.ui.user

import co.caldefen.driver.data.network.service.UserApi

/**
 * UserRepository (UserViewModel.userRepository).
 */
class UserRepository(@Suppress("UNUSED_PARAMETER") userApi: UserApi)
