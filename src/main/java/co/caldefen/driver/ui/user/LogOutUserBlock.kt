package co.caldefen.driver.ui.user

import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.Continuation

/**
 * Block of UserViewModel.logOutUser() (run by liveData): ends the session on the server
 * (logout_user); on success the saved session token is cleared. Emits the result.
 */
class LogOutUserBlock(
    private val viewModel: UserViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Result<Any>>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Result<Any>>) {
        val api = viewModel.getUserApi()
        val result = runCatching { api.logOutUser() }
        result.onSuccess { co.caldefen.driver.data.preference.SharedPref.setToken("") }
        scope.emit(result)
    }
}
