package co.caldefen.driver.ui.launcher

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.database.AppDatabase
import co.caldefen.driver.data.network.response.ResConfigs
import co.caldefen.driver.data.network.response.ResUpdate
import co.caldefen.driver.data.network.response.ResUser
import co.caldefen.driver.data.network.service.ApiService
import com.microsoft.clarity.c4.b
import com.microsoft.clarity.c4.f
import com.microsoft.clarity.d2.l4
import com.microsoft.clarity.dj.e
import com.microsoft.clarity.ji.l
import com.microsoft.clarity.k.n
import com.microsoft.clarity.ki.c
import com.microsoft.clarity.q3.m
import com.microsoft.clarity.q5.j
import com.microsoft.clarity.t0.c1
import java.util.HashMap
import java.util.UUID

class LauncherActivityNewChain : n() {

    val disposables = com.microsoft.clarity.li.a(0)
    lateinit var binding: m
    lateinit var apiService: ApiService
    var launchJob: b? = null
    /**
     * The fragment is given an empty Bundle as its arguments.
     */
    val hiddenFragment: com.microsoft.clarity.x3.a = com.microsoft.clarity.x3.a().apply { X(Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = com.microsoft.clarity.e1.d.d(this, R.layout.activity_launcher)

        // Load the launcher animation, keyed by the app version and the night mode
        val requestManager = com.bumptech.glide.a.a(this).D.c(this)
        val requestBuilder = com.microsoft.clarity.q5.j(requestManager.z, requestManager, Drawable::class.java, requestManager.A)
        val requestContext: Context = requestBuilder.Z
        val themedRequest = requestBuilder.A(R.raw.jade_1565c0).p(requestContext.theme) as j<Drawable>
        val packageName = requestContext.packageName
        // Signatures are cached per package name, so the version lookup below runs once per
        // process and later loads reuse the same cache key.
        var signature = com.microsoft.clarity.m6.b.a[packageName] as com.microsoft.clarity.t5.j?
        if (signature == null) {
            val packageInfo: PackageInfo? = try {
                requestContext.packageManager.getPackageInfo(requestContext.packageName, 0)
            } catch (exception: PackageManager.NameNotFoundException) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + requestContext.packageName, exception)
                null
            }
            // Without package info, a random UUID makes the key unique to this process, so
            // animations cached by earlier runs are not matched.
            val version = if (packageInfo != null) packageInfo.versionCode.toString() else UUID.randomUUID().toString()
            val newSignature = com.microsoft.clarity.m6.d(version)
            // putIfAbsent returns the value another thread already stored, and that value wins.
            // Null means our new signature was stored and is used.
            signature = com.microsoft.clarity.m6.b.a.putIfAbsent(packageName, newSignature) as com.microsoft.clarity.t5.j?
            if (signature == null) {
                signature = newSignature
            }
        }
        // 0x30 is the night-mode mask of uiMode, so day and night variants of the animation are
        // cached separately.
        val nightMode = requestContext.resources.configuration.uiMode and 0x30
        val request = themedRequest.n(com.microsoft.clarity.m6.a(nightMode, signature)) as j<Drawable>
        request.z(com.microsoft.clarity.c4.a(binding.o), request)

        // برای آماده‌سازی محیط Retrofit
        apiService = (applicationContext as CaldefenApplication).retrofit.create(ApiService::class.java)
        AppDatabase(application)

        val requestParams = HashMap<String, Any>()
        requestParams["vcode"] = 118
        val configsRequest: l<ResConfigs> = apiService.getConfigs(requestParams)
            .subscribeOn(e.b)
            .observeOn(c.a())
        val disposable = configsRequest.subscribe(
            l4(5, com.microsoft.clarity.c4.c(this, 0)),
            l4(6, com.microsoft.clarity.c4.c(this, 1))
        )
        disposables.a(disposable)
    }

    companion object Fetch {

        const val defaultState = 0

        @JvmStatic
        fun fetchUser(chain: LauncherActivityNewChain) {
            val request: l<ResUser> = chain.apiService.getUser()
                .subscribeOn(e.b)
                .observeOn(c.a())
            val disposable = request.subscribe(
                l4(7, com.microsoft.clarity.c4.c(chain, 2)),
                l4(8, com.microsoft.clarity.c4.c(chain, 3))
            )
            // Registering the subscription in disposables means the onDestroy teardown also ends
            // it.
            chain.disposables.a(disposable)
        }

        @JvmStatic
        fun checkAppUpdate(chain: LauncherActivityNewChain, vcode: Int) {
            val request: l<ResUpdate> = chain.apiService.getUpdateApp()
                .subscribeOn(e.b)
                .observeOn(c.a())
            val disposable = request.subscribe(l4(9, f(chain, vcode)), l4(10, c1.U))

            // Only vcode reaches the success handler f. Errors go to the shared handler c1.U.
            chain.disposables.a(disposable)
        }

    }

    override fun onDestroy() {
        // Clear the pending disposables, then dispose the container itself
        val disposables = this.disposables
        // Checked outside the lock and again inside it. The held set is detached under the lock
        // and passed to e only after the lock is released.
        if (!disposables.A) {
            var removed: com.microsoft.clarity.aj.m? = null
            var cleared = false
            synchronized(disposables) {
                if (!disposables.A) {
                    removed = disposables.B as com.microsoft.clarity.aj.m?
                    disposables.B = null
                    cleared = true
                }
            }
            if (cleared) {
                com.microsoft.clarity.li.a.e(removed)
            }
        }
        // The container is disposed only after its current entries have been detached.
        disposables.dispose()
        super.onDestroy()
        // The job's flag and FINISHED state are set before it is handed to M.
        launchJob?.let { job ->
            job.a = true
            job.c = com.microsoft.clarity.s3.a.FINISHED
            com.microsoft.clarity.uj.i.M(
                com.microsoft.clarity.hk.s0.z,
                com.microsoft.clarity.mk.n.a,
                0,
                com.microsoft.clarity.m3.b(job, null),
                2
            )
        }
    }
}
