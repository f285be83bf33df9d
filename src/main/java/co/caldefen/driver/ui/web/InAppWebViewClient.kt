package co.caldefen.driver.ui.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

/**
 * Web client of the in-app browsers: http(s) pages open in the view, other schemes (tel:,
 * whatsapp, bazaar, tg, intent) go to the app that handles them; the page title becomes the
 * screen's title. [kind] tells the screen apart in the log (1 plan page, 2 and 3
 * browsers, 4 wallet, 5 bank gateway).
 */
open class InAppWebViewClient(private val kind: Int, private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handle(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(Uri.parse(url))

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        view.visibility = View.VISIBLE
        Log.d("WebClient", "page $kind: $url")
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val title = view.title
        if (!title.isNullOrBlank() && title != url) activity.title = title
    }

    private fun handle(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https") return false
        try {
            val intent = if (scheme == "intent") Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            else Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "برنامه‌ای برای باز کردن این پیوند نیست", Toast.LENGTH_SHORT).show()
        } catch (e: java.net.URISyntaxException) {
            Toast.makeText(activity, "پیوند نادرست است", Toast.LENGTH_SHORT).show()
        }
        return true
    }
}
