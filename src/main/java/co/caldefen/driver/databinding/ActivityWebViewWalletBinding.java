/*
 * Holds the wallet screen's web view, typed as the AdvancedWebView library class rather than the
 * platform WebView, so callers can use that class's methods directly.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_web_view_wallet.

public abstract class ActivityWebViewWalletBinding extends androidx.databinding.ViewDataBinding {
    public final im.delight.android.webview.AdvancedWebView webViewWallet;

    protected ActivityWebViewWalletBinding(Object component, android.view.View root, int localFieldCount, im.delight.android.webview.AdvancedWebView webViewWallet) {
        super(component, root, localFieldCount);
        this.webViewWallet = webViewWallet;
    }
}
