/*
 * Binds the profile screen to two variables: a ProfileViewModel, whose score title and name fill
 * two texts, and a ProfileFragment, whose presence makes six action texts start other activities
 * when clicked. Each setter stores its variable, sets a dirty bit (0x1 for the model, 0x2 for the
 * fragment) and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views tied to bits that were set. The model is also watched in observable
 * slot 0, so a change it reports marks bit 0x1 again.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/fragment_profile.
public class FragmentProfileBindingImpl extends FragmentProfileBinding {
    public co.caldefen.driver.ui.profile.ProfileViewModel viewModel;
    public co.caldefen.driver.ui.profile.ProfileFragment fragment;
    /**
     * Bit 0x1 means the model changed and 0x2 means the fragment changed; every access in this
     * class after the initial value holds the lock on this.
     */
    public long mDirtyFlags = -1;

    public FragmentProfileBindingImpl(View root) {
        // A local field count of 1 reserves observable slot 0 for the view model.
        super(null, root, 1,
                root.findViewById(R.id.tv_profile_name),
                root.findViewById(R.id.tv_profile_score),
                root.findViewById(R.id.progress_profile_complete),
                root.findViewById(R.id.tv_profile_percent),
                root.findViewById(R.id.tv_profile_status),
                root.findViewById(R.id.lyt_profile_unverified),
                root.findViewById(R.id.tv_profile_unverified),
                root.findViewById(R.id.tv_profile_edit),
                root.findViewById(R.id.tv_profile_marked_loads),
                root.findViewById(R.id.tv_profile_top_drivers),
                root.findViewById(R.id.tv_profile_subscription),
                root.findViewById(R.id.tv_profile_support),
                root.findViewById(R.id.tv_profile_setting),
                root.findViewById(R.id.tv_profile_version));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x5 sets bit 0x1, so the texts are refilled, and bit 0x4, which executeBindings never tests.
     * Bit 0x2 stays clear, so the click listeners remain as they are until set_fragment marks it.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    /**
     * Matches the id against the BR constants and casts without a check. A value of the wrong type
     * for a known id throws ClassCastException, and unknown ids return false.
     */
    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.profile.ProfileViewModel) variable); return true; }
        if (BR.fragment == variableId) { set_fragment((co.caldefen.driver.ui.profile.ProfileFragment) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.profile.ProfileViewModel value) {
        // A model that is not Observable is registered as null. Slot 0 then watches nothing, so
        // later changes inside the model reach the texts only through another set or
        // invalidateAll.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    private void set_fragment(co.caldefen.driver.ui.profile.ProfileFragment value) {
        this.fragment = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.fragment);
        requestRebind();
    }
    @Override public void setFragment(co.caldefen.driver.ui.profile.ProfileFragment value) { set_fragment(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change reported on slot 0 marks the model bit again, whatever property fieldId
        // names, and returning true makes the base class request a rebind.
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.profile.ProfileViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.profile.ProfileFragment fragment_ = this.fragment;
        // With a null model both texts keep what they showed before; nothing clears them.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvProfileScore, viewModel_.getScoreTitle());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvProfileName, viewModel_.getName());
        // Each listener captures the fragment_ snapshot, so a new fragment rewires all six on the
        // next pass and a null fragment removes them. At click time requireContext throws
        // IllegalStateException if the fragment is no longer attached.
        if ((dirty & 0x2L) != 0) tvProfileEdit.setOnClickListener(fragment_ == null ? null : v -> fragment_.startActivity(new android.content.Intent(fragment_.requireContext(), co.caldefen.driver.ui.editprofile.EditProfileActivity.class)));
        if ((dirty & 0x2L) != 0) tvProfileMarkedLoads.setOnClickListener(fragment_ == null ? null : v -> fragment_.startActivity(new android.content.Intent(fragment_.requireContext(), co.caldefen.driver.ui.markedloads.MarkedLoadsActivity.class)));
        if ((dirty & 0x2L) != 0) tvProfileTopDrivers.setOnClickListener(fragment_ == null ? null : v -> fragment_.startActivity(new android.content.Intent(fragment_.requireContext(), co.caldefen.driver.ui.topdrivers.TopDriversActivity.class)));
        if ((dirty & 0x2L) != 0) tvProfileSubscription.setOnClickListener(fragment_ == null ? null : v -> fragment_.startActivity(new android.content.Intent(fragment_.requireContext(), co.caldefen.driver.ui.payment.PaymentActivity.class)));
        if ((dirty & 0x2L) != 0) tvProfileSupport.setOnClickListener(fragment_ == null ? null : v -> fragment_.startActivity(new android.content.Intent(fragment_.requireContext(), co.caldefen.driver.ui.support.SupportActivity.class)));
        if ((dirty & 0x2L) != 0) tvProfileSetting.setOnClickListener(fragment_ == null ? null : v -> fragment_.startActivity(new android.content.Intent(fragment_.requireContext(), co.caldefen.driver.ui.setting.SettingActivity.class)));
    }
}
