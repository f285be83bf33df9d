/*
 * Keeps the update dialog's three text views and two buttons as final fields. The subclass
 * constructor assigns them once, in the order the parameters are declared.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_app_update_dialog.

public abstract class FragmentAppUpdateDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvAppUpdateTitle;
    public final android.widget.TextView tvAppUpdateMessage;
    public final android.widget.TextView tvAppUpdateVersion;
    public final android.widget.Button btnAppUpdateConfirm;
    public final android.widget.Button btnAppUpdateLater;

    /**
     * Views are passed by position, so swapping two arguments of the same type would compile but
     * wire the wrong view to a field.
     */
    protected FragmentAppUpdateDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvAppUpdateTitle, android.widget.TextView tvAppUpdateMessage, android.widget.TextView tvAppUpdateVersion, android.widget.Button btnAppUpdateConfirm, android.widget.Button btnAppUpdateLater) {
        super(component, root, localFieldCount);
        this.tvAppUpdateTitle = tvAppUpdateTitle;
        this.tvAppUpdateMessage = tvAppUpdateMessage;
        this.tvAppUpdateVersion = tvAppUpdateVersion;
        this.btnAppUpdateConfirm = btnAppUpdateConfirm;
        this.btnAppUpdateLater = btnAppUpdateLater;
    }
}
