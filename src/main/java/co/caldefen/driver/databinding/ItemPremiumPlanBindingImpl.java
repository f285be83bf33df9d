/*
 * Finds four plan text views by id under the root, hands them to the base binding, and keeps one
 * dirty bit, guarded by this object's lock, that marks a pending rebind.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/item_premium_plan.
public class ItemPremiumPlanBindingImpl extends ItemPremiumPlanBinding {
    public long mDirtyFlags = -1;

    public ItemPremiumPlanBindingImpl(View root) {
        // All four are TextViews, so ids passed in a different order would still compile.
        super(null, root, 0,
                root.findViewById(R.id.tv_name_of_plan),
                root.findViewById(R.id.tv_price_of_plan),
                root.findViewById(R.id.old_price),
                root.findViewById(R.id.new_price));
        setRootTag(root);
        invalidateAll();
    }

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
        // Clears the bit in the same locked step that reads it.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
