/*
 * Runs the launch screen. It binds the layout, loads a raw image into the logo through Glide,
 * builds ApiService from the application's Retrofit and requests the configs for the current
 * version code. Each request's result goes to LauncherResultHandler or AppUpdateHandler together
 * with the activity and an integer, so those handlers decide what happens next. The companion
 * functions take the activity as a parameter and read its lateinit apiService, so they can only
 * run after onCreate has set it. All their subscriptions except the places download join the
 * activity's disposables, which onDestroy clears.
 */
package co.caldefen.driver.ui.launcher

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.LocationRepository
import co.caldefen.driver.data.network.response.ResConfigs
import co.caldefen.driver.data.network.response.ResUpdate
import co.caldefen.driver.data.network.response.ResUser
import co.caldefen.driver.data.network.service.ApiService
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import com.bumptech.glide.Glide
import co.caldefen.driver.databinding.ActivityLauncherBinding
import dialog.LoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import target.LauncherImageTarget

class LauncherActivityNewChain : AppCompatActivity() {

    /**
     * Holds the configs, user and update subscriptions, so onDestroy can cancel any that are still
     * running before their handlers receive a result.
     */
    val disposables = CompositeDisposable()
    lateinit var binding: ActivityLauncherBinding
    lateinit var apiService: ApiService
    val loadingDialog: LoadingDialog = LoadingDialog().apply { arguments = Bundle() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher)

        // Load the launcher animation, keyed by the app version and the night mode
        Glide.with(this).load(R.raw.jade_1565c0).into(LauncherImageTarget(binding.imageLogo))

        // برای آماده‌سازی محیط Retrofit
        apiService = (applicationContext as CaldefenApplication).retrofit.create(ApiService::class.java)
        LocationRepository(application)

        val requestParams = HashMap<String, Any>()
        // The app's version code, taken from AppUpdateHandler, is sent under the key vcode.
        requestParams["vcode"] = AppUpdateHandler.VERSION_CODE
        val configsRequest: Observable<ResConfigs> = apiService.getConfigs(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Both callbacks are LauncherResultHandler instances bound to this activity: 0 goes with
        // success and 1 with error. fetchUser continues with 2 and 3, and checkAppUpdate uses 4
        // for errors.
        val disposable = configsRequest.subscribe(
            LauncherResultHandler(this, 0),
            LauncherResultHandler(this, 1)
        )
        disposables.add(disposable)
    }

    companion object Fetch {

        const val defaultState = 0

        @JvmStatic
        fun fetchUser(chain: LauncherActivityNewChain) {
            val request: Observable<ResUser> = chain.apiService.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = request.subscribe(
                LauncherResultHandler(chain, 2),
                LauncherResultHandler(chain, 3)
            )
            chain.disposables.add(disposable)
        }

        /**
         * Stores the places in Room with the load screen's writer when the configs name a newer
         * places version than the stored one. Not in disposables: the launcher closes before the
         * download ends, and the list's city lookup follows the table.
         */
        @JvmStatic
        fun fetchPlaces(chain: LauncherActivityNewChain) {
            // Takes the last configs entry named places and reads its vcode as an Int, or 0 when
            // there is no such entry or vcode; configResult!! throws when the list is null. For
            // example, a stored version_code_places of 3 and a vcode of 4 start the download,
            // while a vcode of 3 or lower returns here.
            val version = SharedPref.getConfigs().configResult!!.lastOrNull { it?.name == "places" }?.vcode?.toInt() ?: 0
            if (version <= SharedPref.prefs.getInt("version_code_places", 0)) return
            // With no observeOn, savePlaces runs on the io thread, and a failure is only logged.
            val repository = LocationRepository(chain.application)
            (chain.applicationContext as CaldefenApplication).retrofit.create(UserApi::class.java)
                .getPlacesRetrofitRx(SharedPref.getUrlOfPlaces().ifBlank { "https://cdn.example/static/places_v2.json" })
                .subscribeOn(Schedulers.io())
                .subscribe({ places -> repository.savePlaces(places, version) }, { e -> Log.d("LauncherTag", "places: " + e.message) })
        }

        @JvmStatic
        fun checkAppUpdate(chain: LauncherActivityNewChain, vcode: Int) {
            val request: Observable<ResUpdate> = chain.apiService.getUpdateApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = request.subscribe(AppUpdateHandler(chain, vcode), LauncherResultHandler(chain, 4))

            // Only vcode reaches the success handler f. Errors go to the update-failure handler.
            chain.disposables.add(disposable)
        }

    }

    override fun onDestroy() {
        // Clear the pending disposables, then dispose the container itself
        disposables.clear()
        // A disposed CompositeDisposable disposes anything added later at once, so a companion
        // call after destruction has its request cancelled.
        disposables.dispose()
        super.onDestroy()
    }
}
