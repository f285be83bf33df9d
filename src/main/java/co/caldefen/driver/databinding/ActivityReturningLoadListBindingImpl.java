/*
 * Binds the returning-load list layout to a view model and an activity. The activity gives the
 * back button a finish action, and the view model feeds the refresh spinner and the title and
 * route texts. Dirty bit 0x1 belongs to the view model and 0x2 to the activity, and
 * executeBindings takes a locked snapshot of the mask and touches only the views whose bit is set.
 * The view model sits in observable slot 0, so when it is an Observable its property changes
 * arrive through onFieldChange and cause a fresh pass.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_returning_load_list.
public class ActivityReturningLoadListBindingImpl extends ActivityReturningLoadListBinding {
    public co.caldefen.driver.ui.returning.ReturningLoadListViewModel viewModel;
    public co.caldefen.driver.ui.returning.ReturningLoadListActivity activity;
    public long mDirtyFlags = -1;

    public ActivityReturningLoadListBindingImpl(View root) {
        super(null, root, 1,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.tv_returning_title),
                root.findViewById(R.id.tv_returning_route),
                root.findViewById(R.id.swipe_refresh_returning),
                root.findViewById(R.id.recycler_returning_loads));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    /**
     * Widened to public; registering null in a slot removes whatever listener the slot held.
     */
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.returning.ReturningLoadListViewModel) variable); return true; }
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.returning.ReturningLoadListActivity) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.returning.ReturningLoadListViewModel value) {
        // Registration comes first so slot 0 follows the new model. A model that is not an
        // Observable is registered as null, which drops the listener on the previous model; its
        // later changes then go unseen until the model is set again.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.returning.ReturningLoadListViewModel value) { set_viewModel(value); }
    private void set_activity(co.caldefen.driver.ui.returning.ReturningLoadListActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change from slot 0, whatever its property id, marks the view model dirty and returns
        // true so the base class schedules a rebind.
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.returning.ReturningLoadListViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.returning.ReturningLoadListActivity activity_ = this.activity;
        if ((dirty & 0x2L) != 0) imgBack.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
        // These three updates are skipped while the view model is null, so the views keep their
        // previous state rather than being cleared.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) swipeRefreshReturning.setRefreshing(viewModel_.isLoading());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvReturningTitle, viewModel_.getTitle());
        // The route joins origin and destination with " - ", so origin A and destination B show as
        // "A - B".
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvReturningRoute, viewModel_.getOrigin() + " - " + viewModel_.getDestination());
    }
}
