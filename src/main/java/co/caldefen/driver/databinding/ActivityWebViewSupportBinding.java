/*
 * Exposes the support screen's web view and a nested toolbar binding as final fields, so callers
 * reach the toolbar's views through toolbarInclude instead of looking them up again.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_web_view_support.

public abstract class ActivityWebViewSupportBinding extends androidx.databinding.ViewDataBinding {
    public final co.caldefen.driver.databinding.ToolbarBinding toolbarInclude;
    public final android.webkit.WebView webViewSupport;

    protected ActivityWebViewSupportBinding(Object component, android.view.View root, int localFieldCount, co.caldefen.driver.databinding.ToolbarBinding toolbarInclude, android.webkit.WebView webViewSupport) {
        super(component, root, localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.webViewSupport = webViewSupport;
    }
}
