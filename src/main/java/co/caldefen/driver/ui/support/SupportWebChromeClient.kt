package co.caldefen.driver.ui.support

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client of the support page: keeps the page's console messages in the log and the
 * loading progress in [progress]. [kind] tells the screen apart in the log.
 */
class SupportWebChromeClient(private val kind: Int) : WebChromeClient() {

    var progress: Int = 0
        private set

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progress = newProgress
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d("WebPage$kind", "${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
        return true
    }
}
