package com.microsoft.clarity.w3

import androidx.lifecycle.ViewModel
import co.caldefen.driver.data.network.service.UserApi

/**
 * Second view model the profile tab creates beside its own; it holds the app's UserApi for the
 * profile's dialogs.
 */
class a(val userApi: UserApi) : ViewModel()
