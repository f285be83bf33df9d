/*
 * Shows a launcher screen with an animated logo, waits briefly, then makes a plain HTTP GET to
 * check that the network answers. ResponseCallback wraps that GET in an RxJava Observable, and
 * DataObserver receives its result on the main thread. If the check fails, the observer shows an
 * offline dialog whose retry recreates the activity. If it completes, the observer starts the
 * user, configs, vehicles, places and update requests together and combines them with zip. The
 * subscriptions made at that stage go into a shared CompositeDisposable, which onDestroy disposes.
 */
package co.caldefen.driver.ui.launcher

import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.LocationRepository
import co.caldefen.driver.data.network.response.ResConfigs
import co.caldefen.driver.data.network.service.UserApi
import co.caldefen.driver.data.preference.SharedPref
import co.caldefen.driver.ui.user.UserViewModel

import com.bumptech.glide.Glide

import config.ConfigViewModel

import co.caldefen.driver.databinding.ActivityLauncherBinding

import dialog.LoadingDialog
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.IOException
import java.util.concurrent.TimeUnit

import places.PlacesViewModel

import target.LauncherImageTarget

import util.WindowUtils

import vehicles.VehiclesViewModel

class LauncherActivityNew : AppCompatActivity() {
    private lateinit var binding: ActivityLauncherBinding
    private lateinit var placesViewModel: PlacesViewModel
    private lateinit var vehiclesViewModel: VehiclesViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var configViewModel: ConfigViewModel
    private lateinit var app: CaldefenApplication
    private var count = 0
    /**
     * One dialog instance is reused for every failure, so showNetworkDialog checks isAdded before
     * showing it again.
     */
    private var networkDialog: NetWorkOffLineDialogFragment = NetWorkOffLineDialogFragment()
    private val loadingDialog = LoadingDialog().apply {
        arguments = Bundle()
    }
    /**
     * Collects the zipped startup subscription and the app event subscription that
     * DataObserver.onComplete adds; onDestroy disposes them.
     */
    private val disposables = CompositeDisposable()
    private lateinit var dbHelper: LocationRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher)
        WindowUtils.setStatusBarColor(window.decorView, this, R.color.colorPrimary)
        dbHelper = LocationRepository(application)
        app = applicationContext as CaldefenApplication
        val api = (applicationContext as CaldefenApplication).getRetrofit().create(UserApi::class.java)
        // ViewModelProvider returns the instance already kept for this activity when one exists,
        // so each factory is only used the first time a view model type is requested.
        userViewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(api, 20)).get(UserViewModel::class.java)
        configViewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(api, 21)).get(ConfigViewModel::class.java)
        placesViewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(api, 22)).get(PlacesViewModel::class.java)
        vehiclesViewModel = ViewModelProvider(this, co.caldefen.driver.ui.ViewModelFactory(api, 23)).get(VehiclesViewModel::class.java)
        Glide.with(this).load(R.raw.jade_1565c0).into(LauncherImageTarget(binding.imageLogo))

        // The 1500 ms delay gives the logo time to show before the connectivity check starts; a
        // Handler made without a Looper uses the main thread's looper, since onCreate runs there.
        Handler().postDelayed({
            requestGet("https://places.example/static/places_v2.json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DataObserver(this))
        }, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable disposes anything added to it later, so subscriptions
        // that onComplete makes after destruction are cancelled at once.
        disposables.dispose()
        disposables.clear()
    }

    companion object {
        private const val index = 0
    }

    /**
     * Calling this again while the dialog is already added does nothing, so repeated failures do
     * not stack dialogs. Retry calls recreate(), which runs onCreate and the whole check again.
     */
    fun showNetworkDialog(descNetwork: String, descDetail: String?) {
        if (!networkDialog.isAdded) {
            networkDialog.descNetwork = descNetwork
            networkDialog.descDetail = descDetail
            networkDialog.isCancelable = true
            networkDialog.onRetry = { recreate() }
            // show can throw, for example once the activity's state has been saved; the exception
            // is only logged and the dialog stays hidden.
            try {
                if (!networkDialog.isAdded) {
                    networkDialog.show(supportFragmentManager, networkDialog.tag)
                }
            } catch (e: Exception) {
                Log.d("TAG_APP", "showDialog: " + e.message)
            }
        }
    }

    /**
     * Turns OkHttp's async callback into Observable events: a transport failure becomes onError,
     * while any HTTP response, whatever its status code, becomes onNext followed by onComplete.
     */
    class ResponseCallback(emitter: ObservableEmitter<Response>) : Callback {

        private var emitter: ObservableEmitter<Response> = emitter

        override fun onFailure(call: Call, e: IOException) {
            Log.d("TAG345345345345", "onCreate: " + e.message)
            emitter.onError(e)
        }

        override fun onResponse(
            call: Call,
            response: Response
        ) {
            // The response is closed before it is emitted, so subscribers can read its status and
            // headers but not its body.
            response.close()
            emitter.onNext(response)
            emitter.onComplete()
        }
    }

    /**
     * Builds a new client for each call, with 20 s limits on the connect, read and write phases
     * and on the whole call. Nothing is sent until subscription, and each subscription enqueues a
     * separate call.
     */
    fun requestGet(url: String): Observable<Response> {
        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.callTimeout(20, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
        clientBuilder.readTimeout(20, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS)
        val client = clientBuilder.build()

        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.method("GET", null)
        requestBuilder.addHeader("cache-control", "no-cache")
        val request = requestBuilder.build()

        return Observable.create<Response> { emitter ->
            client.newCall(request).enqueue(ResponseCallback(emitter))
        }
    }

    /**
     * Receives the result of the connectivity check and keeps the activity so it can reach the
     * view models, disposables and dialog.
     */
    class DataObserver(activity: LauncherActivityNew) : Observer<Response> {

        private var activity: LauncherActivityNew = activity

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Response) {
            // the check only needs the request to finish; loading starts in onComplete
        }

        /**
         * Any error from the check, including a 20 s timeout, shows the offline dialog with fixed
         * text, and no startup requests are made.
         */
        override fun onError(e: Throwable) {
            activity.showNetworkDialog("ارتباط برقرار نشد", "لطفا از وصل بودن اینترنت مطمئن شوید")
        }

        override fun onComplete() {
            // vcode is sent to the configs request with the value 113.
            val params = HashMap<String, Any>()
            params["vcode"] = 113
            // Unlike the four Retrofit requests below, this request gets no
            // subscribeOn(Schedulers.io()) here.
            val userRequest = activity.userViewModel.getUserRx()
            val configsRequest = activity.configViewModel.userApi.getConfigsRetrofitRx(params).subscribeOn(
                Schedulers.io())
            val updateRequest = activity.configViewModel.userApi.updateApplicationRetrofitRx().subscribeOn(
                Schedulers.io())
            // If the stored URL is blank, places are loaded from the same static URL the
            // connectivity check used.
            val urlOfPlaces = SharedPref.getUrlOfPlaces()
            val placesRequest = activity.placesViewModel.userApi.getPlacesRetrofitRx(
                if (urlOfPlaces.isBlank()) "https://places.example/static/places_v2.json" else urlOfPlaces
            ).subscribeOn(Schedulers.io())
            val vehiclesRequest = activity.vehiclesViewModel.userApi.getVehiclesRetrofitRx().subscribeOn(
                Schedulers.io())
            // zip emits only once every source has emitted. Each source maps its error to a
            // fallback value, so one failed request cannot block the rest. Argument order is user,
            // configs, vehicles, places, update to match the lambda's parameters. configs must be a ResConfigs.
            val allRequests = Observable.zip(
                (userRequest as Observable<Any>).onErrorReturn { false },
                configsRequest.onErrorReturn { ResConfigs() },
                (vehiclesRequest as Observable<Any>).onErrorReturn { false },
                (placesRequest as Observable<Any>).onErrorReturn { false },
                (updateRequest as Observable<Any>).onErrorReturn { false },
                Function5 { user: Any, configs: ResConfigs, vehicles: Any, places: Any, update: Any ->
                    user
                })
                .subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                    Log.d("LauncherTag", "On Subscribe All")
                }.subscribe(
                    { activity.count++ },
                    { e -> Log.e("LauncherTag", e.localizedMessage ?: "Unknown Error") }
                )
            // When all five sources emit, the zip's success handler raises count by one.
            activity.disposables.add(allRequests)
            // debounce emits only after 200 ms pass with no new event, so a burst counts once. For
            // example, events at 0, 100 and 150 ms give a single increment at about 350 ms.
            val disposable = activity.app.events.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { activity.count++ }
            activity.disposables.add(disposable)
        }

    }
}
