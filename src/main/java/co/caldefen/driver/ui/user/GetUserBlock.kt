package co.caldefen.driver.ui.user

import androidx.lifecycle.LiveDataScope
import co.caldefen.driver.data.network.response.ResUser
import kotlin.coroutines.Continuation

/**
 * Block of UserViewModel.getUser() (run by liveData): fetches the user
 * (fetch_user_driver_authentication), keeps it as the user snapshot and emits the result.
 * [completion] is not used.
 */
class GetUserBlock(
    private val viewModel: UserViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Result<ResUser>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Result<ResUser>>) {
        val api = viewModel.getUserApi()
        val result = runCatching { api.getUser() }
        result.onSuccess { user ->
            co.caldefen.driver.data.preference.SharedPref.setUser(user.userResult)
            co.caldefen.driver.data.preference.UserSnapshot.reload()
        }
        scope.emit(result)
    }
}
