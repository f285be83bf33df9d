/*
 * Keeps the fuel screen's buttons in step with the bound screen and view model using a set of
 * pending-change bits. setActivity and setViewModel store the new value, set their bit (0x1 for
 * the screen, 0x2 for the view model) and request a rebind. A change reported by the observed view
 * model sets 0x2 again through onFieldChange. executeBindings later takes and clears the bits and
 * reapplies only the groups whose bit was set: click listeners for 0x1 and city button labels for
 * 0x2.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_calc_fuel.
public class ActivityCalcFuelBindingImpl extends ActivityCalcFuelBinding {
    /**
     * Pending-change bits, always read and written under this object's lock. The -1 initializer
     * runs after the super constructor and is then replaced by invalidateAll, so a new binding
     * holds 0x5.
     */
    public long mDirtyFlags = -1;

    public ActivityCalcFuelBindingImpl(View root) {
        // Each view is looked up once here. The 1 reserves the single observable slot that the
        // view model registers in. The root is cast to FrameLayout, which throws
        // ClassCastException for any other root type.
        super(null, root, 1,
                (android.widget.FrameLayout) root,
                root.findViewById(R.id.lnr_content),
                root.findViewById(R.id.im_close),
                root.findViewById(R.id.btn_origin),
                root.findViewById(R.id.btn_destination),
                root.findViewById(R.id.lnr_fuel_usage),
                root.findViewById(R.id.et_fuel_per_kilo),
                root.findViewById(R.id.tv_calc_fuel_message),
                root.findViewById(R.id.tv_distance),
                root.findViewById(R.id.tv_fuel_price),
                root.findViewById(R.id.tv_total_fuel),
                root.findViewById(R.id.tv_fuel_total_price),
                root.findViewById(R.id.btn_calc),
                root.findViewById(R.id.ll_mg_disabled_blocker));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the bits with 0x5, which is 0x1 plus 0x4. Of these, executeBindings reads only 0x1,
     * so the labels bound under 0x2 are refreshed only once setViewModel or a view model change
     * sets that bit.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    /**
     * Generic entry point used by the data binding runtime. It returns true only for the two
     * variable ids this layout declares. The cast is unchecked, so a value of the wrong type for a
     * known id throws ClassCastException.
     */
    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_mActivity((co.caldefen.driver.ui.fuel.CalcFuelActivity) variable); return true; }
        if (BR.viewModel == variableId) { set_mViewModel((co.caldefen.driver.ui.fuel.CalcFuelViewModel) variable); return true; }
        return false;
    }
    private void set_mActivity(co.caldefen.driver.ui.fuel.CalcFuelActivity value) {
        this.mActivity = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void setActivity(co.caldefen.driver.ui.fuel.CalcFuelActivity value) { set_mActivity(value); }
    private void set_mViewModel(co.caldefen.driver.ui.fuel.CalcFuelViewModel value) {
        // Slot 0 now listens to the new view model when it is Observable. Passing null drops the
        // listener left on the previous one, so a replaced view model no longer triggers rebinds
        // here.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.mViewModel = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.fuel.CalcFuelViewModel value) { set_mViewModel(value); }
    /**
     * Slot 0 is the view model, so any property change on it marks the label group dirty.
     * Returning true lets the runtime schedule the rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x2L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        // Copying and clearing the bits under the lock means a change that arrives while the
        // bindings run sets fresh bits for the next pass instead of being lost.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.fuel.CalcFuelActivity mActivity_ = this.mActivity;
        final co.caldefen.driver.ui.fuel.CalcFuelViewModel mViewModel_ = this.mViewModel;
        // The lambdas capture the local copy, not the field. A null screen removes the listener
        // instead of leaving one tied to a screen that has since been replaced.
        if ((dirty & 0x1L) != 0) imClose.setOnClickListener(mActivity_ == null ? null : v -> mActivity_.finish());
        if ((dirty & 0x1L) != 0) btnCalcFuel.setOnClickListener(mActivity_ == null ? null : v -> mActivity_.calculateFuel());
        if ((dirty & 0x1L) != 0) btnOrigin.setOnClickListener(mActivity_ == null ? null : v -> mActivity_.pickLoadingCity());
        if ((dirty & 0x1L) != 0) btnDestination.setOnClickListener(mActivity_ == null ? null : v -> mActivity_.pickDestinationCity());
        // Falls back to a fixed placeholder label when no city has been chosen. With no view
        // model, the button keeps whatever text it already shows.
        if ((dirty & 0x2L) != 0 && mViewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnOrigin, mViewModel_.getLoadingCity() != null ? mViewModel_.getLoadingCity() : "شهر مبدا");
        if ((dirty & 0x2L) != 0 && mViewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnDestination, mViewModel_.getDestinationCity() != null ? mViewModel_.getDestinationCity() : "شهر مقصد");
    }
}
