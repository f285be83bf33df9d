/*
 * Holds a typed reference to the browser screen's single web view. The subclass constructor
 * supplies it, and it stays fixed for the life of the binding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_web_view_browser.

public abstract class ActivityWebViewBrowserBinding extends androidx.databinding.ViewDataBinding {
    public final android.webkit.WebView webView;

    protected ActivityWebViewBrowserBinding(Object component, android.view.View root, int localFieldCount, android.webkit.WebView webView) {
        super(component, root, localFieldCount);
        this.webView = webView;
    }
}
