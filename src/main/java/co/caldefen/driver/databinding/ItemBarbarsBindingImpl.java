/*
 * Looks up the one name text view by id, passes it to the base class, and uses a single dirty bit
 * to say whether executeBindings still has to run.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/item_barbars.
public class ItemBarbarsBindingImpl extends ItemBarbarsBinding {
    public long mDirtyFlags = -1;

    public ItemBarbarsBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.tv_item_barbar_name));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    /**
     * True from construction until executeBindings clears the bit, and again after each
     * invalidateAll.
     */
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    /**
     * Every variable id is refused.
     */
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
