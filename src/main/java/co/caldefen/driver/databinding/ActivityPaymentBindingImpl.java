/*
 * Connects the payment layout to its PaymentActivity, and the only thing it binds is the back
 * button, which finishes the activity. Setting the activity stores it, raises bit 0x4 of the dirty
 * mask under the lock, notifies observers and schedules a rebind. executeBindings then swaps the
 * mask for zero and reattaches the listener only when that bit was set. The other fourteen views
 * are looked up and handed to the base class but get no binding here.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_payment.
public class ActivityPaymentBindingImpl extends ActivityPaymentBinding {
    public co.caldefen.driver.ui.payment.PaymentActivity activity;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x7, which
     * includes the 0x4 activity bit, so the first pass after construction sets the back listener.
     */
    public long mDirtyFlags = -1;

    public ActivityPaymentBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.lyt_plan_description),
                root.findViewById(R.id.plan_price_tv),
                root.findViewById(R.id.online_payment_card_btn),
                root.findViewById(R.id.online_payment_status_tv),
                root.findViewById(R.id.offline_payment_card_btn),
                root.findViewById(R.id.tv_offline_payment),
                root.findViewById(R.id.etabar_payment_card_btn),
                root.findViewById(R.id.tv_etabar_payment),
                root.findViewById(R.id.lyt_discount),
                root.findViewById(R.id.et_discount_code),
                root.findViewById(R.id.btn_apply_discount),
                root.findViewById(R.id.btn_remove_discount),
                root.findViewById(R.id.tv_choose_plan),
                root.findViewById(R.id.recycler_premium_plans));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x7L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.payment.PaymentActivity) variable); return true; }
        return false;
    }
    private void set_activity(co.caldefen.driver.ui.payment.PaymentActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x4L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        // Copying and clearing the mask in one locked step means a setter that runs during this
        // pass raises its bit afresh and triggers another pass instead of being lost.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.payment.PaymentActivity activity_ = this.activity;
        if ((dirty & 0x4L) != 0) imgBack.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
    }
}
