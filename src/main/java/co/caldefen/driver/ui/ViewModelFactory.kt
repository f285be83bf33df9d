package co.caldefen.driver.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import co.caldefen.driver.data.network.service.UserApi

/**
 * The one factory of the new screens' view models: each view model takes the app's UserApi
 * (and, where it needs one, the Application) in its constructor. [kind] tells the calling
 * screen apart; the requested class decides which view model is made, so [kind] only shows in
 * the log of failures.
 */
class ViewModelFactory @JvmOverloads constructor(
    private val userApi: UserApi,
    private val kind: Int = 0,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = build(modelClass, null)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        build(modelClass, extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

    private fun <T : ViewModel> build(modelClass: Class<T>, application: Application?): T {
        if (application != null) {
            try {
                return modelClass.getConstructor(UserApi::class.java, Application::class.java)
                    .newInstance(userApi, application)
            } catch (e: NoSuchMethodException) {
                // not a view model that needs the Application
            }
        }
        try {
            return modelClass.getConstructor(UserApi::class.java).newInstance(userApi)
        } catch (e: NoSuchMethodException) {
            try {
                return modelClass.getConstructor().newInstance()
            } catch (e2: NoSuchMethodException) {
                throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name} (factory $kind)", e2)
            }
        }
    }
}
