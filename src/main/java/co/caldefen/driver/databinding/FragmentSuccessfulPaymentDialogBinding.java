/*
 * Holds the successful-payment dialog's title and message texts and its OK button as public final
 * views. They are whatever the subclass found by id, so a missing id in the layout leaves the
 * matching field null.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_successful_payment_dialog.

public abstract class FragmentSuccessfulPaymentDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvSuccessPaymentTitle;
    public final android.widget.TextView tvSuccessPaymentMessage;
    public final android.widget.Button btnSuccessPaymentOk;

    protected FragmentSuccessfulPaymentDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvSuccessPaymentTitle, android.widget.TextView tvSuccessPaymentMessage, android.widget.Button btnSuccessPaymentOk) {
        super(component, root, localFieldCount);
        this.tvSuccessPaymentTitle = tvSuccessPaymentTitle;
        this.tvSuccessPaymentMessage = tvSuccessPaymentMessage;
        this.btnSuccessPaymentOk = btnSuccessPaymentOk;
    }
}
