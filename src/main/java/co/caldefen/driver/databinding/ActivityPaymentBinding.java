package co.caldefen.driver.databinding;

// Binding of layout/activity_payment, hand-written like the data binding compiler's output.

public abstract class ActivityPaymentBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.LinearLayout s;
    public final android.widget.TextView planPriceTv;
    public final androidx.cardview.widget.CardView onlinePaymentCardBtn;
    public final android.widget.TextView onlinePaymentStatusTv;
    public final androidx.cardview.widget.CardView offlinePaymentCardBtn;
    public final android.widget.TextView tvOfflinePayment;
    public final androidx.cardview.widget.CardView etabarPaymentCardBtn;
    public final android.widget.TextView tvEtabarPayment;
    public final android.widget.LinearLayout lytDiscount;
    public final android.widget.EditText q;
    public final android.widget.Button t;
    public final android.widget.Button u;
    public final android.widget.TextView w;
    public final androidx.recyclerview.widget.RecyclerView x;

    protected ActivityPaymentBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.LinearLayout s, android.widget.TextView planPriceTv, androidx.cardview.widget.CardView onlinePaymentCardBtn, android.widget.TextView onlinePaymentStatusTv, androidx.cardview.widget.CardView offlinePaymentCardBtn, android.widget.TextView tvOfflinePayment, androidx.cardview.widget.CardView etabarPaymentCardBtn, android.widget.TextView tvEtabarPayment, android.widget.LinearLayout lytDiscount, android.widget.EditText q, android.widget.Button t, android.widget.Button u, android.widget.TextView w, androidx.recyclerview.widget.RecyclerView x) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.s = s;
        this.planPriceTv = planPriceTv;
        this.onlinePaymentCardBtn = onlinePaymentCardBtn;
        this.onlinePaymentStatusTv = onlinePaymentStatusTv;
        this.offlinePaymentCardBtn = offlinePaymentCardBtn;
        this.tvOfflinePayment = tvOfflinePayment;
        this.etabarPaymentCardBtn = etabarPaymentCardBtn;
        this.tvEtabarPayment = tvEtabarPayment;
        this.lytDiscount = lytDiscount;
        this.q = q;
        this.t = t;
        this.u = u;
        this.w = w;
        this.x = x;
    }
}
