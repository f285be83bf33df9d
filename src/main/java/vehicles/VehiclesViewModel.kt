package vehicles

import androidx.lifecycle.ViewModel
import co.caldefen.driver.data.network.service.UserApi

/**
 * View model of the alternative launcher (LauncherActivityNew): holds the app's UserApi, whose
 * requests the launcher sends itself.
 */
class VehiclesViewModel(val userApi: UserApi) : ViewModel()
