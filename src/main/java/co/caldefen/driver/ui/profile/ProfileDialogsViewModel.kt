package co.caldefen.driver.ui.profile

import androidx.lifecycle.ViewModel
import co.caldefen.driver.data.network.service.UserApi

/**
 * Second view model the profile tab creates beside its own; it holds the app's UserApi for the
 * profile's dialogs.
 */
class ProfileDialogsViewModel(val userApi: UserApi) : ViewModel()
