package com.microsoft.clarity.p3

import co.caldefen.driver.data.network.service.UserApi

/**
 * UserRepository (UserViewModel.userRepository).
 */
class a(@Suppress("UNUSED_PARAMETER") userApi: UserApi)
