/*
 * Stores the failed-payment dialog's title and message text views and its retry and close buttons
 * as final fields, filled once by the subclass constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_failed_payment_dialog.

public abstract class FragmentFailedPaymentDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvFailedPaymentTitle;
    public final android.widget.TextView tvFailedPaymentMessage;
    public final android.widget.Button btnFailedPaymentRetry;
    public final android.widget.Button btnFailedPaymentClose;

    /**
     * The two Button arguments share a type; passing close before retry would compile, yet each
     * click target would land in the wrong field.
     */
    protected FragmentFailedPaymentDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvFailedPaymentTitle, android.widget.TextView tvFailedPaymentMessage, android.widget.Button btnFailedPaymentRetry, android.widget.Button btnFailedPaymentClose) {
        super(component, root, localFieldCount);
        this.tvFailedPaymentTitle = tvFailedPaymentTitle;
        this.tvFailedPaymentMessage = tvFailedPaymentMessage;
        this.btnFailedPaymentRetry = btnFailedPaymentRetry;
        this.btnFailedPaymentClose = btnFailedPaymentClose;
    }
}
