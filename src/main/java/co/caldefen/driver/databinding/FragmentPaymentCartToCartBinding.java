/*
 * Holds final references to five TextViews and two Buttons of one layout, each assigned once by
 * the protected constructor from views the subclass resolves by id. Setting text and handling
 * clicks are left to the caller.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_payment_cart_to_cart.

public abstract class FragmentPaymentCartToCartBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvCartTitle;
    public final android.widget.TextView tvCartPlanName;
    public final android.widget.TextView tvCartPlanPrice;
    public final android.widget.TextView tvCartNumberNew;
    public final android.widget.TextView tvCartDescription;
    public final android.widget.Button btnCartCallSupport;
    public final android.widget.Button btnCartClose;

    /**
     * The five TextView parameters in a row share one type, so passing two of them out of order
     * compiles yet binds fields to the wrong views.
     */
    protected FragmentPaymentCartToCartBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvCartTitle, android.widget.TextView tvCartPlanName, android.widget.TextView tvCartPlanPrice, android.widget.TextView tvCartNumberNew, android.widget.TextView tvCartDescription, android.widget.Button btnCartCallSupport, android.widget.Button btnCartClose) {
        super(component, root, localFieldCount);
        this.tvCartTitle = tvCartTitle;
        this.tvCartPlanName = tvCartPlanName;
        this.tvCartPlanPrice = tvCartPlanPrice;
        this.tvCartNumberNew = tvCartNumberNew;
        this.tvCartDescription = tvCartDescription;
        this.btnCartCallSupport = btnCartCallSupport;
        this.btnCartClose = btnCartClose;
    }
}
