/*
 * Holds four text views of a premium plan row, a plan name, a price and an old and new price, as
 * public final fields assigned once by the protected constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_premium_plan.

public abstract class ItemPremiumPlanBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvNameOfPlan;
    public final android.widget.TextView tvPriceOfPlan;
    /**
     * Named without the tv prefix the other fields use.
     */
    public final android.widget.TextView oldPrice;
    public final android.widget.TextView newPrice;

    protected ItemPremiumPlanBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvNameOfPlan, android.widget.TextView tvPriceOfPlan, android.widget.TextView oldPrice, android.widget.TextView newPrice) {
        super(component, root, localFieldCount);
        this.tvNameOfPlan = tvNameOfPlan;
        this.tvPriceOfPlan = tvPriceOfPlan;
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
    }
}
