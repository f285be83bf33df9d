/*
 * Keeps the enable-location prompt's title and message texts and its confirm and cancel buttons as
 * final references, set once through the constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_enable_location.

public abstract class FragmentEnableLocationBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvEnableLocationTitle;
    public final android.widget.TextView tvEnableLocationMessage;
    public final android.widget.Button btnEnableLocationConfirm;
    public final android.widget.Button btnEnableLocationCancel;

    /**
     * localFieldCount passes through to the base class, which sizes its table of observed fields
     * from it; the implementation passes 0.
     */
    protected FragmentEnableLocationBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvEnableLocationTitle, android.widget.TextView tvEnableLocationMessage, android.widget.Button btnEnableLocationConfirm, android.widget.Button btnEnableLocationCancel) {
        super(component, root, localFieldCount);
        this.tvEnableLocationTitle = tvEnableLocationTitle;
        this.tvEnableLocationMessage = tvEnableLocationMessage;
        this.btnEnableLocationConfirm = btnEnableLocationConfirm;
        this.btnEnableLocationCancel = btnEnableLocationCancel;
    }
}
