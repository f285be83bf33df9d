/*
 * Holds final references to the back button and the three text views of the subscription detail
 * layout. It declares setViewModel so callers can pass a SubscriptionDetailViewModel through the
 * abstract type. The subclass looks the views up by id and supplies them through the constructor,
 * together with a count of one observable slot.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_subscription_detail.

public abstract class ActivitySubscriptionDetailBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView tvSubscriptionPlanName;
    public final android.widget.TextView tvSubscriptionStatus;
    public final android.widget.TextView tvSubscriptionRemaining;

    protected ActivitySubscriptionDetailBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView tvSubscriptionPlanName, android.widget.TextView tvSubscriptionStatus, android.widget.TextView tvSubscriptionRemaining) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.tvSubscriptionPlanName = tvSubscriptionPlanName;
        this.tvSubscriptionStatus = tvSubscriptionStatus;
        this.tvSubscriptionRemaining = tvSubscriptionRemaining;
    }
    public abstract void setViewModel(co.caldefen.driver.ui.subscription.SubscriptionDetailViewModel value);
}
