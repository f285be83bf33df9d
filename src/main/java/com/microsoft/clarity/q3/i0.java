package com.microsoft.clarity.q3;

// Binding of layout/activity_subscription_detail, hand-written like the data binding compiler's output.

public abstract class i0 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView tvSubscriptionPlanName;
    public final android.widget.TextView tvSubscriptionStatus;
    public final android.widget.TextView tvSubscriptionRemaining;

    protected i0(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView tvSubscriptionPlanName, android.widget.TextView tvSubscriptionStatus, android.widget.TextView tvSubscriptionRemaining) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.tvSubscriptionPlanName = tvSubscriptionPlanName;
        this.tvSubscriptionStatus = tvSubscriptionStatus;
        this.tvSubscriptionRemaining = tvSubscriptionRemaining;
    }
    public abstract void s(co.caldefen.driver.ui.subscription.SubscriptionDetailViewModel value);
}
