/*
 * Creates the binding for one inflated root with no variables or watched fields. The four views
 * are found by id and the root is tagged. invalidateAll then queues a rebind whose executeBindings
 * clears the mask without touching any view, so the RecyclerView gets no adapter here.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/fragment_my_load_board.
public class FragmentMyLoadBoardBindingImpl extends FragmentMyLoadBoardBinding {
    /**
     * Within this class, it is read and written only inside synchronized(this).
     */
    public long mDirtyFlags = -1;

    public FragmentMyLoadBoardBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.tv_my_load_board_title),
                root.findViewById(R.id.btn_my_load_board_tracking),
                root.findViewById(R.id.rv_my_load_board),
                root.findViewById(R.id.tv_my_load_board_empty));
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
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
