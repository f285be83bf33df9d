/*
 * Binds main_load_search_fragment in one concrete class. It finds the frame container by id
 * itself, tags the root with this binding and marks it for a first rebind. That rebind only clears
 * the dirty mask, since no variable is bound.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/main_load_search_fragment.
public class MainLoadSearchFragmentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Container looked up under the root; it is null if the layout lacks that id.
     */
    public final android.widget.FrameLayout mainLoadSearchContainer;
    public long mDirtyFlags = -1;

    public MainLoadSearchFragmentBinding(View root) {
        // The cast to Object chooses which ViewDataBinding constructor receives the null
        // component. The field is assigned only afterwards, because Java runs the super call
        // first.
        super((Object) null, root, 0);
        this.mainLoadSearchContainer = root.findViewById(R.id.main_load_search_container);
        // Tags the root with this binding before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id and returns false for all of them.
        return false;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        // Takes and zeroes the mask under the lock; nothing is written to the container.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
