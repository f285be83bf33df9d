/*
 * Binds the marked loads layout to a view model, a list adapter and an activity. Each setter
 * stores its value, raises its own bit (0x1 view model, 0x2 adapter, 0x4 activity) and requests a
 * rebind. executeBindings snapshots and clears the bits, attaching the adapter on 0x2 and the back
 * listener on 0x4. The view model is observed in slot 0, whose change events raise 0x1.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_marked_loads.
public class ActivityMarkedLoadsBindingImpl extends ActivityMarkedLoadsBinding {
    public co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel viewModel;
    public co.caldefen.driver.ui.markedloads.MarkedLoadsAdapter adapter;
    public co.caldefen.driver.ui.markedloads.MarkedLoadsActivity activity;
    public long mDirtyFlags = -1;

    public ActivityMarkedLoadsBindingImpl(View root) {
        super(null, root, 1,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.recycler_marked_loads),
                root.findViewById(R.id.tv_marked_loads_empty));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0xd is 0x1, 0x4 and 0x8. The adapter bit 0x2 is left clear, so the recycler gets its adapter
     * only after set_adapter.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0xdL; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel) variable); return true; }
        if (BR.adapter == variableId) { set_adapter((co.caldefen.driver.ui.markedloads.MarkedLoadsAdapter) variable); return true; }
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.markedloads.MarkedLoadsActivity) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel value) {
        // Moves observed slot 0 to the new view model, or clears it when the value is not
        // Observable.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel value) { set_viewModel(value); }
    private void set_adapter(co.caldefen.driver.ui.markedloads.MarkedLoadsAdapter value) {
        this.adapter = value;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags. A raise that lands after a snapshot therefore survives for the next pass.
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.adapter);
        requestRebind();
    }
    private void set_activity(co.caldefen.driver.ui.markedloads.MarkedLoadsActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x4L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void setActivity(co.caldefen.driver.ui.markedloads.MarkedLoadsActivity value) { set_activity(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Change events from slot 0 raise 0x1 and, by returning true, make the library schedule a
        // rebind.
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.markedloads.MarkedLoadsAdapter adapter_ = this.adapter;
        final co.caldefen.driver.ui.markedloads.MarkedLoadsActivity activity_ = this.activity;
        // A null adapter detaches any previous one from the recycler.
        if ((dirty & 0x2L) != 0) recyclerMarkedLoads.setAdapter(adapter_);
        // The lambda captures this pass's activity; a null activity clears the listener.
        if ((dirty & 0x4L) != 0) imgBack.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
    }
}
