/*
 * Looks up the six load-row text views by id under the root, passes them to the base constructor,
 * and tracks whether a rebind is pending with one dirty bit guarded by this object's lock.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/item_load.
public class ItemLoadBindingImpl extends ItemLoadBinding {
    public long mDirtyFlags = -1;

    public ItemLoadBindingImpl(View root) {
        // All six are TextViews, so a wrong argument order compiles but puts views in the wrong
        // fields.
        super(null, root, 0,
                root.findViewById(R.id.tv_item_load_header),
                root.findViewById(R.id.tv_item_load_origin),
                root.findViewById(R.id.tv_item_load_destination),
                root.findViewById(R.id.tv_item_load_vehicle),
                root.findViewById(R.id.tv_item_load_date),
                root.findViewById(R.id.tv_item_load_price));
        setRootTag(root);
        // Leaves the bit set and a rebind requested as soon as construction ends.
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
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
