/*
 * Binds one inflated dialog layout: the constructor resolves its seven views by id, tags the root
 * and invalidates so a rebind is queued. No variables or watched fields exist, so setVariable and
 * onFieldChange always return false, and executeBindings leaves every view untouched, including
 * the radio selection.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/fragment_load_sorting_dialog.
public class FragmentLoadSortingDialogBindingImpl extends FragmentLoadSortingDialogBinding {
    public long mDirtyFlags = -1;

    public FragmentLoadSortingDialogBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.tv_sorting_title),
                root.findViewById(R.id.radio_group_sorting),
                root.findViewById(R.id.radio_sort_newest),
                root.findViewById(R.id.radio_sort_safi),
                root.findViewById(R.id.radio_sort_freight_rate),
                root.findViewById(R.id.radio_sort_distance),
                root.findViewById(R.id.radio_sort_less_distance));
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
        // Copying and zeroing the mask in one locked step means a flag set after this block is
        // kept for the next pass.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
