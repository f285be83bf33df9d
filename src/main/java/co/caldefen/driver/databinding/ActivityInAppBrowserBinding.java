/*
 * Holds typed references to the progress bar and web view of the in-app browser layout. A concrete
 * subclass looks them up and passes them to the protected constructor once.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_in_app_browser.

public abstract class ActivityInAppBrowserBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressBrowser;
    public final android.webkit.WebView webView;

    protected ActivityInAppBrowserBinding(Object component, android.view.View root, int localFieldCount, android.widget.ProgressBar progressBrowser, android.webkit.WebView webView) {
        super(component, root, localFieldCount);
        this.progressBrowser = progressBrowser;
        this.webView = webView;
    }
}
