package co.caldefen.driver.databinding;

// Binding of layout/activity_web_view_wallet, hand-written like the data binding compiler's output.

public abstract class ActivityWebViewWalletBinding extends androidx.databinding.ViewDataBinding {
    public final im.delight.android.webview.AdvancedWebView p;

    protected ActivityWebViewWalletBinding(Object component, android.view.View root, int localFieldCount, im.delight.android.webview.AdvancedWebView p) {
        super(component, root, localFieldCount);
        this.p = p;
    }
}
