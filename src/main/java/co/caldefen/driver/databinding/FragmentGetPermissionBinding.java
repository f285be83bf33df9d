/*
 * Holds public final references to two TextViews and two Buttons of one layout. The protected
 * constructor fills them once from views the subclass finds under the root.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_get_permission.

public abstract class FragmentGetPermissionBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvGetPermissionTitle;
    public final android.widget.TextView tvGetPermissionMessage;
    public final android.widget.Button btnGetPermissionConfirm;
    public final android.widget.Button btnGetPermissionCancel;

    /**
     * The two TextView parameters and the two Button parameters must arrive in the declared order,
     * because swapping a same-typed pair would still compile.
     */
    protected FragmentGetPermissionBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvGetPermissionTitle, android.widget.TextView tvGetPermissionMessage, android.widget.Button btnGetPermissionConfirm, android.widget.Button btnGetPermissionCancel) {
        super(component, root, localFieldCount);
        this.tvGetPermissionTitle = tvGetPermissionTitle;
        this.tvGetPermissionMessage = tvGetPermissionMessage;
        this.btnGetPermissionConfirm = btnGetPermissionConfirm;
        this.btnGetPermissionCancel = btnGetPermissionCancel;
    }
}
