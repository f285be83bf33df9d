/*
 * Gives callers a purchase dialog's views as public final fields: its title, plan title and price
 * texts, and three payment buttons for bank, cart and points. The subclass finds each view by id
 * and passes them in this constructor's order. Because the three buttons share one type, swapping
 * two arguments would compile and wire the wrong button.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_purchase_subscription_dialog.

public abstract class FragmentPurchaseSubscriptionDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvPurchaseTitle;
    public final android.widget.TextView tvPurchasePlanTitle;
    public final android.widget.TextView tvPurchasePrice;
    public final android.widget.Button btnPurchaseBank;
    public final android.widget.Button btnPurchaseCart;
    public final android.widget.Button btnPurchasePoints;

    protected FragmentPurchaseSubscriptionDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvPurchaseTitle, android.widget.TextView tvPurchasePlanTitle, android.widget.TextView tvPurchasePrice, android.widget.Button btnPurchaseBank, android.widget.Button btnPurchaseCart, android.widget.Button btnPurchasePoints) {
        super(component, root, localFieldCount);
        this.tvPurchaseTitle = tvPurchaseTitle;
        this.tvPurchasePlanTitle = tvPurchasePlanTitle;
        this.tvPurchasePrice = tvPurchasePrice;
        this.btnPurchaseBank = btnPurchaseBank;
        this.btnPurchaseCart = btnPurchaseCart;
        this.btnPurchasePoints = btnPurchasePoints;
    }
}
