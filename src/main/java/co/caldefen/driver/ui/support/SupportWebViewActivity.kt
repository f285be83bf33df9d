/*
 * Shows the support web page in a WebView. onCreate inflates the layout and builds the URL from
 * the user's username and name plus a fixed app value. It makes the toolbar's navigation button
 * close the activity. It then turns on JavaScript, automatic image loading and overview mode,
 * turns off built-in zoom and loads the URL. SupportWebChromeClient and SupportWebViewClient are
 * set before loadUrl, so they handle the first load too.
 */
package co.caldefen.driver.ui.support

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import co.caldefen.driver.R
import co.caldefen.driver.base.CaldefenApplication
import co.caldefen.driver.data.network.service.UserApi

import co.caldefen.driver.data.preference.UserSnapshot
import co.caldefen.driver.databinding.ActivityWebViewSupportBinding
import co.caldefen.driver.ui.ViewModelFactory
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment

class SupportWebViewActivity : AppCompatActivity() {

    lateinit var binding: ActivityWebViewSupportBinding
    /**
     * Empty until onCreate assigns it; loadUrl reads it through this@SupportWebViewActivity
     * because inside the WebView's apply block a bare url would resolve to the WebView's own url
     * property.
     */
    var url: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view_support)
        val viewModel = ViewModelProvider(
            this, ViewModelFactory(
                (applicationContext as CaldefenApplication)
                    .createRetrofit()
                    .create(UserApi::class.java),
                17
            )
        )[SupportViewModel::class.java]
        val offlineDialog = NetWorkOffLineDialogFragment()

        // Built once from UserSnapshot.username and UserSnapshot.name as they are at onCreate, so later changes to them do not
        // reach the loaded page.
        url = "https://support.example/?phone=${UserSnapshot.username}&fname=${UserSnapshot.name}&app=راننده"

        // finish closes only this activity and returns to the one below it on the back stack.
        binding.toolbarInclude.toolbarView.setNavigationOnClickListener {
            finish()
        }

        binding.webViewSupport.apply {
            // This is a static call, so in a debuggable build it enables debugging for every WebView
            // in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            settings.javaScriptEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            settings.loadsImagesAutomatically = true
            settings.loadWithOverviewMode = true
            settings.builtInZoomControls = false
            webChromeClient = SupportWebChromeClient(1)
            webViewClient = SupportWebViewClient(this@SupportWebViewActivity)
            loadUrl(this@SupportWebViewActivity.url)
        }
    }

    companion object {
        const val NONE = 0
    }
}
