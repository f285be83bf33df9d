package co.caldefen.driver.databinding;

// Binding of layout/activity_web_view_support, hand-written like the data binding compiler's output.

public abstract class ActivityWebViewSupportBinding extends androidx.databinding.ViewDataBinding {
    public final co.caldefen.driver.databinding.ToolbarBinding p;
    public final android.webkit.WebView q;

    protected ActivityWebViewSupportBinding(Object component, android.view.View root, int localFieldCount, co.caldefen.driver.databinding.ToolbarBinding p, android.webkit.WebView q) {
        super(component, root, localFieldCount);
        this.p = p;
        this.q = q;
    }
}
