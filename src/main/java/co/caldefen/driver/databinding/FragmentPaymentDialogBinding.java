/*
 * Exposes two TextViews and two Buttons of one dialog layout as public final fields. The protected
 * constructor stores each view once, after ViewDataBinding receives the root, so the fields never
 * change for the life of the binding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_payment_dialog.

public abstract class FragmentPaymentDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvPaymentDialogTitle;
    public final android.widget.TextView tvPaymentDialogMessage;
    public final android.widget.Button btnPaymentDialogPay;
    public final android.widget.Button btnPaymentDialogClose;

    /**
     * Subclasses pass null and 0 here, having no component and no watched fields.
     */
    protected FragmentPaymentDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvPaymentDialogTitle, android.widget.TextView tvPaymentDialogMessage, android.widget.Button btnPaymentDialogPay, android.widget.Button btnPaymentDialogClose) {
        super(component, root, localFieldCount);
        this.tvPaymentDialogTitle = tvPaymentDialogTitle;
        this.tvPaymentDialogMessage = tvPaymentDialogMessage;
        this.btnPaymentDialogPay = btnPaymentDialogPay;
        this.btnPaymentDialogClose = btnPaymentDialogClose;
    }
}
