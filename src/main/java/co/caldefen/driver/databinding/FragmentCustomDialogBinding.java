/*
 * Holds the custom dialog's title and message text views and its OK and cancel buttons. They are
 * assigned once in the constructor from views that a subclass has already located.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_custom_dialog.

public abstract class FragmentCustomDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvCustomDialogTitle;
    public final android.widget.TextView tvCustomDialogMessage;
    public final android.widget.Button btnCustomDialogOk;
    public final android.widget.Button btnCustomDialogCancel;

    /**
     * component is forwarded unchanged to the base binding; the implementation in this package
     * passes null.
     */
    protected FragmentCustomDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvCustomDialogTitle, android.widget.TextView tvCustomDialogMessage, android.widget.Button btnCustomDialogOk, android.widget.Button btnCustomDialogCancel) {
        super(component, root, localFieldCount);
        this.tvCustomDialogTitle = tvCustomDialogTitle;
        this.tvCustomDialogMessage = tvCustomDialogMessage;
        this.btnCustomDialogOk = btnCustomDialogOk;
        this.btnCustomDialogCancel = btnCustomDialogCancel;
    }
}
