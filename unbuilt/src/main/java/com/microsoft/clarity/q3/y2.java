package com.microsoft.clarity.q3;

// Binding of layout/fragment_purchase_subscription_dialog, hand-written like the data binding compiler's output.

public abstract class y2 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvPurchaseTitle;
    public final android.widget.TextView tvPurchasePlanName;
    public final android.widget.TextView tvPurchasePlanPrice;
    public final android.widget.Button btnPurchaseOnline;
    public final android.widget.Button btnPurchaseCart;
    public final android.widget.Button btnPurchaseCredit;

    protected y2(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvPurchaseTitle, android.widget.TextView tvPurchasePlanName, android.widget.TextView tvPurchasePlanPrice, android.widget.Button btnPurchaseOnline, android.widget.Button btnPurchaseCart, android.widget.Button btnPurchaseCredit) {
        super(component, root, localFieldCount);
        this.tvPurchaseTitle = tvPurchaseTitle;
        this.tvPurchasePlanName = tvPurchasePlanName;
        this.tvPurchasePlanPrice = tvPurchasePlanPrice;
        this.btnPurchaseOnline = btnPurchaseOnline;
        this.btnPurchaseCart = btnPurchaseCart;
        this.btnPurchaseCredit = btnPurchaseCredit;
    }
}
