package com.microsoft.clarity.q3;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_returning_load_list.
public class f0 extends e0 {
    public co.caldefen.driver.ui.returning.ReturningLoadListViewModel viewModel;
    public co.caldefen.driver.ui.returning.ReturningLoadListActivity x_2;
    public long B = -1;

    public f0(View root) {
        super(null, root, 1,
                (android.widget.ImageView) root.findViewById(R.id.img_back),
                (android.widget.TextView) root.findViewById(R.id.tv_returning_title),
                (android.widget.TextView) root.findViewById(R.id.tv_returning_route),
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_returning),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recycler_returning_loads));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { B = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return B != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.returning.ReturningLoadListViewModel) variable); return true; }
        if (BR.activity == variableId) { set_x_2((co.caldefen.driver.ui.returning.ReturningLoadListActivity) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.returning.ReturningLoadListViewModel value) {
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { B |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void s(co.caldefen.driver.ui.returning.ReturningLoadListViewModel value) { set_viewModel(value); }
    private void set_x_2(co.caldefen.driver.ui.returning.ReturningLoadListActivity value) {
        this.x_2 = value;
        synchronized (this) { B |= 0x2L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) { synchronized (this) { B |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = B; B = 0; }
        final co.caldefen.driver.ui.returning.ReturningLoadListViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.returning.ReturningLoadListActivity x_2_ = this.x_2;
        if ((dirty & 0x2L) != 0) imgBack.setOnClickListener(x_2_ == null ? null : v -> x_2_.finish());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) t.setRefreshing(viewModel_.isLoading());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvReturningTitle, viewModel_.getTitle());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvReturningRoute, viewModel_.getOrigin() + " - " + viewModel_.getDestination());
    }
}
