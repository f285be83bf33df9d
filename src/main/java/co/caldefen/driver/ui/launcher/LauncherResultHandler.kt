package co.caldefen.driver.ui.launcher

import co.caldefen.driver.data.network.response.ResConfigs
import co.caldefen.driver.data.network.response.ResUser
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.responseErrorCode
import com.parse.ParseUser
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Handlers of the launcher's chain of requests, by [kind]:
 * 0 configs received: saved, newer places stored, then the user is fetched (or, with no session,
 *   the login opens);
 * 1 configs failed: a stale session (code 209) opens the login, anything else the offline dialog,
 *   whose retry restarts the launcher;
 * 2 user received: saved as the user snapshot, then the update check;
 * 3 user failed: an invalid session (HTTP 400/401/403/404 from the server) opens the login,
 *   anything else the offline dialog;
 * 4 update check failed: the app goes on to the next screen.
 */
class LauncherResultHandler(private val chain: LauncherActivityNewChain, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> onConfigs(value as ResConfigs)
            1 -> onConfigsError(value as Throwable)
            2 -> onUser(value as ResUser)
            3 -> onUserError(value as Throwable)
            4 -> AppUpdateHandler.openNextScreen(chain)
            else -> throw IllegalArgumentException("unknown launcher handler $kind")
        }
    }

    private fun onConfigs(configs: ResConfigs) {
        SharedPref.setConfigs(configs)
        LauncherActivityNewChain.fetchPlaces(chain)
        if (SharedPref.getToken().isBlank()) {
            AppUpdateHandler.openLogin(chain)
        } else {
            LauncherActivityNewChain.fetchUser(chain)
        }
    }

    private fun onConfigsError(error: Throwable) {
        if (responseErrorCode(error).equals("invalid session token", true)) {
            SharedPref.setToken("")
            ParseUser.logOutInBackground { AppUpdateHandler.openLogin(chain) }
        } else {
            showOffline()
        }
    }

    private fun onUser(user: ResUser) {
        SharedPref.setUser(user.userResult)
        co.caldefen.driver.data.preference.UserSnapshot.reload()
        LauncherActivityNewChain.checkAppUpdate(chain, AppUpdateHandler.VERSION_CODE)
    }

    private fun onUserError(error: Throwable) {
        if (error is HttpException && error.code() in 400..404) {
            AppUpdateHandler.openLogin(chain)
        } else {
            showOffline()
        }
    }

    private fun showOffline() {
        if (chain.isFinishing || chain.supportFragmentManager.isStateSaved) return
        val dialog = NetWorkOffLineDialogFragment()
        dialog.isCancelable = false
        dialog.onRetry = { chain.recreate() }
        dialog.show(chain.supportFragmentManager, "netWorkOffLineDialogFragment")
    }
}
