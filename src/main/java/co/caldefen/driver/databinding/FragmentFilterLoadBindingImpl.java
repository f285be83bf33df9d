/*
 * Binds the load-filter screen to a view model and a fragment. Setting either one stores it,
 * raises a dirty bit under the lock and requests a rebind; a change reported by an Observable
 * model raises the model bit again. executeBindings clears the flags, then, bit by bit, sets the
 * button texts from the model or attaches click handlers that call the fragment.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/fragment_filter_load.
public class FragmentFilterLoadBindingImpl extends FragmentFilterLoadBinding {
    public co.caldefen.driver.ui.loadfilter.FilterLoadViewModel viewModel;
    public co.caldefen.driver.ui.loadfilter.FilterLoadFragment fragment;
    /**
     * Bit 0x1 marks the model as changed and 0x2 the fragment; executeBindings acts on only these
     * two bits.
     */
    public long mDirtyFlags = -1;

    public FragmentFilterLoadBindingImpl(View root) {
        // A field count of 1 reserves observer slot 0 for the view model.
        super(null, root, 1,
                root.findViewById(R.id.btn_filter_origin),
                root.findViewById(R.id.btn_filter_destination),
                root.findViewById(R.id.btn_filter_vehicle),
                root.findViewById(R.id.switch_filter_near_loads),
                root.findViewById(R.id.recycler_filter_categories),
                root.findViewById(R.id.btn_filter_search));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x5 sets bits 0x1 and 0x4 but not 0x2, so a full invalidate refreshes the texts without
     * reattaching the fragment's click listeners.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two known ids and false for any other. A value of the wrong
        // type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.loadfilter.FilterLoadViewModel) variable); return true; }
        if (BR.fragment == variableId) { set_fragment((co.caldefen.driver.ui.loadfilter.FilterLoadFragment) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.loadfilter.FilterLoadViewModel value) {
        // A null or non-Observable model passes null, which drops any earlier registration, so the
        // previous model stops triggering rebinds.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.loadfilter.FilterLoadViewModel value) { set_viewModel(value); }
    private void set_fragment(co.caldefen.driver.ui.loadfilter.FilterLoadFragment value) {
        this.fragment = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.fragment);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is watched; any property change on the model marks the texts dirty, and
        // returning true lets the base class schedule a rebind.
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        // Final copies let the click lambdas capture the fragment present during this pass.
        final co.caldefen.driver.ui.loadfilter.FilterLoadViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.loadfilter.FilterLoadFragment fragment_ = this.fragment;
        // A null fragment installs null listeners, which clears handlers left by an earlier
        // fragment.
        if ((dirty & 0x2L) != 0) btnFilterSearch.setOnClickListener(fragment_ == null ? null : v -> fragment_.onSearchClicked());
        if ((dirty & 0x2L) != 0) btnFilterOrigin.setOnClickListener(fragment_ == null ? null : v -> fragment_.onOriginClicked());
        if ((dirty & 0x2L) != 0) btnFilterDestination.setOnClickListener(fragment_ == null ? null : v -> fragment_.onDestinationClicked());
        if ((dirty & 0x2L) != 0) btnFilterVehicle.setOnClickListener(fragment_ == null ? null : v -> fragment_.onVehicleClicked());
        // A null model leaves the texts as they were; a null city falls back to a fixed
        // placeholder.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnFilterOrigin, viewModel_.getOriginCity() != null ? viewModel_.getOriginCity() : "شهر مبدا");
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnFilterDestination, viewModel_.getDestinationCity() != null ? viewModel_.getDestinationCity() : "شهر مقصد");
        // A present second value is appended after a dash, so vehicle "A" and barbar "B" give "A -
        // B"; a null vehicle shows the placeholder even when barbar is set.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnFilterVehicle, viewModel_.getVehicle() != null ? viewModel_.getVehicle() + (viewModel_.getBarbar() != null ? " - " + viewModel_.getBarbar() : "") : "نوع ناوگان و بارگیر");
    }
}
