/*
 * Exposes two TextViews and two Buttons of one dialog layout as final fields. The protected
 * constructor stores each one once, from views the subclass looks up.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_logout_dialog.

public abstract class FragmentLogoutDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvLogoutTitle;
    public final android.widget.TextView tvLogoutMessage;
    public final android.widget.Button btnLogoutYes;
    public final android.widget.Button btnLogoutNo;

    /**
     * component is the DataBindingComponent handed to ViewDataBinding; the subclass supplies null.
     */
    protected FragmentLogoutDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvLogoutTitle, android.widget.TextView tvLogoutMessage, android.widget.Button btnLogoutYes, android.widget.Button btnLogoutNo) {
        super(component, root, localFieldCount);
        this.tvLogoutTitle = tvLogoutTitle;
        this.tvLogoutMessage = tvLogoutMessage;
        this.btnLogoutYes = btnLogoutYes;
        this.btnLogoutNo = btnLogoutNo;
    }
}
