/*
 * Holds the toolbar itself and its title text for the toolbar layout; the concrete subclass passes
 * both in.
 */
package co.caldefen.driver.databinding;

// Binding of layout/toolbar.

public abstract class ToolbarBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.Toolbar toolbarView;
    public final android.widget.TextView tvToolbarTitle;

    /**
     * Forwards the base arguments to ViewDataBinding and keeps both views unchanged.
     */
    protected ToolbarBinding(Object component, android.view.View root, int localFieldCount, androidx.appcompat.widget.Toolbar toolbarView, android.widget.TextView tvToolbarTitle) {
        super(component, root, localFieldCount);
        this.toolbarView = toolbarView;
        this.tvToolbarTitle = tvToolbarTitle;
    }
}
