package co.caldefen.driver.databinding;

// Binding of layout/activity_web_view_browser, hand-written like the data binding compiler's output.

public abstract class ActivityWebViewBrowserBinding extends androidx.databinding.ViewDataBinding {
    public final android.webkit.WebView p;

    protected ActivityWebViewBrowserBinding(Object component, android.view.View root, int localFieldCount, android.webkit.WebView p) {
        super(component, root, localFieldCount);
        this.p = p;
    }
}
