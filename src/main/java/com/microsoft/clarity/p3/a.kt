package com.microsoft.clarity.p3

import co.caldefen.driver.data.network.response.ResUser
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref

/**
 * UserRepository: fetches the signed-in driver and keeps the answer in SharedPref, where the user
 * snapshot (o3.a) reads it.
 */
class a(private val userApi: UserApi) {

    suspend fun getUser(): ResUser {
        val res = userApi.getUser()
        if (res.userResult != null) {
            SharedPref.setUser(res.userResult)
            com.microsoft.clarity.o3.a.b()
        }
        return res
    }
}
