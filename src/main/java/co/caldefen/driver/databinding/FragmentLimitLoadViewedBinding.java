/*
 * Keeps final handles to two TextViews and two Buttons of one layout. A subclass looks each view
 * up by id and passes it to the constructor, which assigns each field exactly once.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_limit_load_viewed.

public abstract class FragmentLimitLoadViewedBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvLimitTitle;
    public final android.widget.TextView tvLimitMessage;
    public final android.widget.Button btnLimitBuy;
    public final android.widget.Button btnLimitClose;

    protected FragmentLimitLoadViewedBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvLimitTitle, android.widget.TextView tvLimitMessage, android.widget.Button btnLimitBuy, android.widget.Button btnLimitClose) {
        // Hands root and localFieldCount to ViewDataBinding first, and only then sets the fields.
        super(component, root, localFieldCount);
        this.tvLimitTitle = tvLimitTitle;
        this.tvLimitMessage = tvLimitMessage;
        this.btnLimitBuy = btnLimitBuy;
        this.btnLimitClose = btnLimitClose;
    }
}
