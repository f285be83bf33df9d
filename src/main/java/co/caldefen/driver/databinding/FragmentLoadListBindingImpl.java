/*
 * Applies a view model and a fragment to the load-list views. Each setter stores its value, sets a
 * dirty bit under the lock (0x1 for the view model, 0x2 for the fragment) and requests a rebind.
 * executeBindings then takes and clears the mask and updates only the views whose bit was set. An
 * Observable view model sits in watched slot 0, so its changes re-mark bit 0x1 through
 * onFieldChange and refresh the swipe spinner.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/fragment_load_list.
public class FragmentLoadListBindingImpl extends FragmentLoadListBinding {
    public co.caldefen.driver.ui.loadlist.LoadListViewModel viewModel;
    public co.caldefen.driver.ui.loadlist.LoadListFragment fragment;
    public long mDirtyFlags = -1;

    public FragmentLoadListBindingImpl(View root) {
        super(null, root, 1,
                root.findViewById(R.id.tv_load_list_sort),
                root.findViewById(R.id.tv_remaining_views),
                root.findViewById(R.id.swipe_refresh_load_list),
                root.findViewById(R.id.recycler_load_list));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x5 is binary 101. Bit 0x1 makes the next pass re-apply isLoading() to the spinner, while
     * bit 0x2 stays clear, so an invalidate alone does not reassign the sort click listener.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.loadlist.LoadListViewModel) variable); return true; }
        if (BR.fragment == variableId) { set_fragment((co.caldefen.driver.ui.loadlist.LoadListFragment) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.loadlist.LoadListViewModel value) {
        // A value that is null or not Observable clears slot 0, so a replaced view model stops
        // triggering onFieldChange.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.loadlist.LoadListViewModel value) { set_viewModel(value); }
    private void set_fragment(co.caldefen.driver.ui.loadlist.LoadListFragment value) {
        this.fragment = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.fragment);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change on slot 0, whatever its fieldId, sets bit 0x1; returning true makes
        // ViewDataBinding schedule a rebind.
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.loadlist.LoadListViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.loadlist.LoadListFragment fragment_ = this.fragment;
        // With a null view model, the spinner keeps whatever refreshing state it last had.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) swipeRefreshLoadList.setRefreshing(viewModel_.isLoading());
        // A null fragment removes the listener; otherwise each click calls onSortClicked on the
        // fragment captured in this pass.
        if ((dirty & 0x2L) != 0) tvLoadListSort.setOnClickListener(fragment_ == null ? null : view -> fragment_.onSortClicked());
    }
}
