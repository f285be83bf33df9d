/*
 * Holds final references to the back button and the three action buttons of the support layout,
 * supplied once by the subclass after its id lookups. No variables or setters are defined here;
 * the subclass attaches all click behavior from the support activity it receives.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_support.

public abstract class ActivitySupportBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.Button btnSupportCall;
    public final android.widget.Button btnSupportPaymentNumber;
    public final android.widget.Button btnSupportChat;

    protected ActivitySupportBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.Button btnSupportCall, android.widget.Button btnSupportPaymentNumber, android.widget.Button btnSupportChat) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.btnSupportCall = btnSupportCall;
        this.btnSupportPaymentNumber = btnSupportPaymentNumber;
        this.btnSupportChat = btnSupportChat;
    }
}
