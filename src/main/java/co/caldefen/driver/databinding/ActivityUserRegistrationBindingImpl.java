/*
 * Binds the registration form to a view model and an activity. The activity, on dirty bit 0x2,
 * receives submit taps and taps on the vehicle and city fields. The view model, on bit 0x1 and
 * observable slot 0, supplies the three field texts, and typing in the name field writes straight
 * back into its name field. Setters raise their bit under the lock and ask for a rebind, and
 * executeBindings snapshots and clears the mask and refreshes only the views whose bit was set.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_user_registration.
public class ActivityUserRegistrationBindingImpl extends ActivityUserRegistrationBinding {
    public co.caldefen.driver.ui.register.UserRegistrationViewModel viewModel;
    public co.caldefen.driver.ui.register.UserRegistrationActivity activity;
    public long mDirtyFlags = -1;

    public ActivityUserRegistrationBindingImpl(View root) {
        super(null, root, 1,
                root.findViewById(R.id.til_registration_name),
                root.findViewById(R.id.et_registration_name),
                root.findViewById(R.id.til_registration_vehicle),
                root.findViewById(R.id.et_registration_vehicle),
                root.findViewById(R.id.til_registration_city),
                root.findViewById(R.id.et_registration_city),
                root.findViewById(R.id.btn_registration_submit));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.register.UserRegistrationViewModel) variable); return true; }
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.register.UserRegistrationActivity) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.register.UserRegistrationViewModel value) {
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.register.UserRegistrationViewModel value) { set_viewModel(value); }
    private void set_activity(co.caldefen.driver.ui.register.UserRegistrationActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.register.UserRegistrationViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.register.UserRegistrationActivity activity_ = this.activity;
        // The vehicle and city fields respond to taps through the activity's handlers rather than
        // through typed text, and a null activity removes all three listeners.
        if ((dirty & 0x2L) != 0) btnRegistrationSubmit.setOnClickListener(activity_ == null ? null : v -> activity_.submitRegistration());
        if ((dirty & 0x2L) != 0) etRegistrationCity.setOnClickListener(activity_ == null ? null : v -> activity_.onCityClicked());
        if ((dirty & 0x2L) != 0) etRegistrationVehicle.setOnClickListener(activity_ == null ? null : v -> activity_.onVehicleClicked());
        // This text is refreshed only when bit 0x1 is raised, either by setting the view model or
        // by a slot-0 change; the watcher's writes to name do not raise it.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etRegistrationName, viewModel_.name);
        // The watcher is installed even when the view model is null, and in that case it is
        // replaced with none. Otherwise, after each text change it stores the full current text in
        // name without notifying, so typing causes no rebind.
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etRegistrationName, null, null, viewModel_ == null ? null : s -> viewModel_.name = s.toString(), null);
        // The vehicle text is the vehicle, followed by " - " and barbar when barbar is non-null.
        // Vehicle X with barbar Y shows "X - Y", vehicle X alone shows "X", and a null vehicle
        // passes null text whatever barbar holds.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etRegistrationVehicle, viewModel_.vehicle == null ? null : viewModel_.vehicle + (viewModel_.barbar == null ? "" : " - " + viewModel_.barbar));
        // The city text follows the same rule with livingCity and livingOstan: city A with ostan B
        // shows "A - B", a null livingOstan shows just "A", and a null livingCity passes null
        // text.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etRegistrationCity, viewModel_.livingCity == null ? null : viewModel_.livingCity + (viewModel_.livingOstan == null ? "" : " - " + viewModel_.livingOstan));
    }
}
