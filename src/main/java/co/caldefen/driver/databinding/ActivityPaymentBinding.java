/*
 * Holds typed references to the fifteen views of the payment layout, so screen code can reach them
 * without its own findViewById calls. The subclass looks each one up by id and passes them through
 * the constructor. The constructor forwards the component, root and observable-slot count to
 * ViewDataBinding before storing the views. No variables or setters are declared here; all binding
 * work happens in the subclass.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_payment.

public abstract class ActivityPaymentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Every view field is final and assigned only in the constructor; a field holds null if
     * findViewById found no view with that id in the root.
     */
    public final android.widget.ImageView imgBack;
    public final android.widget.LinearLayout lytPlanDescription;
    public final android.widget.TextView planPriceTv;
    public final androidx.cardview.widget.CardView onlinePaymentCardBtn;
    public final android.widget.TextView onlinePaymentStatusTv;
    public final androidx.cardview.widget.CardView offlinePaymentCardBtn;
    public final android.widget.TextView tvOfflinePayment;
    public final androidx.cardview.widget.CardView etabarPaymentCardBtn;
    public final android.widget.TextView tvEtabarPayment;
    public final android.widget.LinearLayout lytDiscount;
    public final android.widget.EditText etDiscountCode;
    public final android.widget.Button btnApplyDiscount;
    public final android.widget.Button btnRemoveDiscount;
    public final android.widget.TextView tvChoosePlan;
    public final androidx.recyclerview.widget.RecyclerView recyclerPremiumPlans;

    /**
     * All view arguments are positional and must match the subclass's lookup order one for one. A
     * swapped pair of same-typed views, such as two TextViews or two CardViews, would still
     * compile and silently bind the wrong view. The fields never change after this runs.
     */
    protected ActivityPaymentBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.LinearLayout lytPlanDescription, android.widget.TextView planPriceTv, androidx.cardview.widget.CardView onlinePaymentCardBtn, android.widget.TextView onlinePaymentStatusTv, androidx.cardview.widget.CardView offlinePaymentCardBtn, android.widget.TextView tvOfflinePayment, androidx.cardview.widget.CardView etabarPaymentCardBtn, android.widget.TextView tvEtabarPayment, android.widget.LinearLayout lytDiscount, android.widget.EditText etDiscountCode, android.widget.Button btnApplyDiscount, android.widget.Button btnRemoveDiscount, android.widget.TextView tvChoosePlan, androidx.recyclerview.widget.RecyclerView recyclerPremiumPlans) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.lytPlanDescription = lytPlanDescription;
        this.planPriceTv = planPriceTv;
        this.onlinePaymentCardBtn = onlinePaymentCardBtn;
        this.onlinePaymentStatusTv = onlinePaymentStatusTv;
        this.offlinePaymentCardBtn = offlinePaymentCardBtn;
        this.tvOfflinePayment = tvOfflinePayment;
        this.etabarPaymentCardBtn = etabarPaymentCardBtn;
        this.tvEtabarPayment = tvEtabarPayment;
        this.lytDiscount = lytDiscount;
        this.etDiscountCode = etDiscountCode;
        this.btnApplyDiscount = btnApplyDiscount;
        this.btnRemoveDiscount = btnRemoveDiscount;
        this.tvChoosePlan = tvChoosePlan;
        this.recyclerPremiumPlans = recyclerPremiumPlans;
    }
}
