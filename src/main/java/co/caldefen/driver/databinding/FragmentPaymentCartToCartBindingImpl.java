/*
 * Binds one inflated layout that declares no variables. The constructor resolves the seven views
 * in the order the base constructor expects, tags the root and invalidates. The rebind it queues
 * runs executeBindings, which only snapshots and clears the mask, so every text the views show
 * comes from the layout or from caller code.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/fragment_payment_cart_to_cart.
public class FragmentPaymentCartToCartBindingImpl extends FragmentPaymentCartToCartBinding {
    public long mDirtyFlags = -1;

    public FragmentPaymentCartToCartBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.tv_cart_title),
                root.findViewById(R.id.tv_cart_plan_name),
                root.findViewById(R.id.tv_cart_plan_price),
                root.findViewById(R.id.tv_cart_number_new),
                root.findViewById(R.id.tv_cart_description),
                root.findViewById(R.id.btn_cart_call_support),
                root.findViewById(R.id.btn_cart_close));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Calling this again before the rebind runs only rewrites the same 0x1 mask.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
