package com.microsoft.clarity.q3;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_calc_fuel.
public class b extends a {
    public long mDirtyFlags = -1;

    public b(View root) {
        super(null, root, 1,
                (android.widget.FrameLayout) root,
                (android.widget.LinearLayout) root.findViewById(R.id.lnr_content),
                (android.widget.ImageView) root.findViewById(R.id.im_close),
                (android.widget.Button) root.findViewById(R.id.btn_origin),
                (android.widget.Button) root.findViewById(R.id.btn_destination),
                (android.widget.LinearLayout) root.findViewById(R.id.lnr_fuel_usage),
                (android.widget.EditText) root.findViewById(R.id.et_fuel_per_kilo),
                (android.widget.TextView) root.findViewById(R.id.tv_calc_fuel_message),
                (android.widget.TextView) root.findViewById(R.id.tv_distance),
                (android.widget.TextView) root.findViewById(R.id.tv_fuel_price),
                (android.widget.TextView) root.findViewById(R.id.tv_total_fuel),
                (android.widget.TextView) root.findViewById(R.id.tv_fuel_total_price),
                (android.widget.Button) root.findViewById(R.id.btn_calc),
                (android.widget.LinearLayout) root.findViewById(R.id.ll_mg_disabled_blocker));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.fuel.CalcFuelActivity) variable); return true; }
        if (BR.viewModel == variableId) { set_viewModel((com.microsoft.clarity.fuel.CalcFuelViewModel) variable); return true; }
        return false;
    }
    private void set_activity(co.caldefen.driver.ui.fuel.CalcFuelActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void setActivity(co.caldefen.driver.ui.fuel.CalcFuelActivity value) { set_activity(value); }
    private void set_viewModel(com.microsoft.clarity.fuel.CalcFuelViewModel value) {
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(com.microsoft.clarity.fuel.CalcFuelViewModel value) { set_viewModel(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x2L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.fuel.CalcFuelActivity activity_ = this.activity;
        final com.microsoft.clarity.fuel.CalcFuelViewModel viewModel_ = this.viewModel;
        if ((dirty & 0x1L) != 0) imClose.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
        if ((dirty & 0x1L) != 0) btnCalcFuel.setOnClickListener(activity_ == null ? null : v -> activity_.calculateFuel());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnOrigin, viewModel_.getLoadingCity() != null ? viewModel_.getLoadingCity() : "شهر مبدا");
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(btnDestination, viewModel_.getDestinationCity() != null ? viewModel_.getDestinationCity() : "شهر مقصد");
    }
}
