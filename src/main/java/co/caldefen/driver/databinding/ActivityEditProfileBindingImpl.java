/*
 * Binds the profile editing screen both ways. View model values are written into the inputs and
 * labels, and each edit in a text input goes back to the view model through a setter. The bits are
 * swapped relative to the other screens: 0x1 marks the view model and 0x2 marks the screen.
 * setViewModel, setActivity and view model property changes set these bits and request a rebind.
 * executeBindings then takes and clears them, wires click handlers for 0x2, and for 0x1 copies
 * text, installs watchers and loads the card and avatar images from their files.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_edit_profile.
public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {
    /**
     * Public, and declared here because the parent has no such field. set_viewModel also registers
     * the value for change events and sets its bit, so assigning this field directly skips both
     * the registration and the rebind.
     */
    public co.caldefen.driver.ui.editprofile.EditProfileViewModel viewModel;
    public co.caldefen.driver.ui.editprofile.EditProfileActivity activity;
    /**
     * Starts at -1 only until the constructor's invalidateAll replaces it with 0x5.
     */
    public long mDirtyFlags = -1;

    public ActivityEditProfileBindingImpl(View root) {
        // The 1 sizes the observable slots to one, slot 0, which set_viewModel fills with the view
        // model.
        super(null, root, 1,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.img_avatar),
                root.findViewById(R.id.til_name),
                root.findViewById(R.id.et_name),
                root.findViewById(R.id.til_national_code),
                root.findViewById(R.id.et_national_code),
                root.findViewById(R.id.tv_profile_city),
                root.findViewById(R.id.til_address),
                root.findViewById(R.id.et_address),
                root.findViewById(R.id.til_emergency_phone),
                root.findViewById(R.id.et_emergency_phone),
                root.findViewById(R.id.lyt_vehicle_locked),
                root.findViewById(R.id.tv_profile_vehicle),
                root.findViewById(R.id.til_smart_code),
                root.findViewById(R.id.et_smart_code),
                root.findViewById(R.id.lyt_plate_locked),
                root.findViewById(R.id.et_plate_1),
                root.findViewById(R.id.et_plate_2),
                root.findViewById(R.id.et_plate_3),
                root.findViewById(R.id.et_plate_4),
                root.findViewById(R.id.tv_card_missing),
                root.findViewById(R.id.lyt_card_vehicle),
                root.findViewById(R.id.img_card_vehicle_placeholder),
                root.findViewById(R.id.img_card_vehicle),
                root.findViewById(R.id.tv_card_vehicle_change),
                root.findViewById(R.id.tv_card_driver_missing),
                root.findViewById(R.id.lyt_card_driver),
                root.findViewById(R.id.img_card_driver_placeholder),
                root.findViewById(R.id.img_card_driver),
                root.findViewById(R.id.tv_card_driver_change),
                root.findViewById(R.id.btn_save_profile));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x5 holds the view model bit 0x1 and a 0x4 bit that executeBindings does not read. It does
     * not include the screen bit, so the click handlers are rewired only through setActivity.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x5L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.editprofile.EditProfileViewModel) variable); return true; }
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.editprofile.EditProfileActivity) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.editprofile.EditProfileViewModel value) {
        // Slot 0 follows the new view model when it is Observable, and null clears it, so a
        // previous view model stops driving rebinds of this screen.
        updateRegistration(0, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    @Override public void setViewModel(co.caldefen.driver.ui.editprofile.EditProfileViewModel value) { set_viewModel(value); }
    private void set_activity(co.caldefen.driver.ui.editprofile.EditProfileActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void setActivity(co.caldefen.driver.ui.editprofile.EditProfileActivity value) { set_activity(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is only one slot, so any reported change marks the whole view model group, and the
        // next pass redoes every text, watcher and image below.
        if (localFieldId == 0) { synchronized (this) { mDirtyFlags |= 0x1L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        // Copying and clearing under the lock keeps any change made during this pass pending for
        // the next one.
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.editprofile.EditProfileViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.editprofile.EditProfileActivity activity_ = this.activity;
        // Each handler calls into the screen captured for this pass. With no screen, every handler
        // is removed.
        if ((dirty & 0x2L) != 0) imgBack.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
        if ((dirty & 0x2L) != 0) tvProfileCity.setOnClickListener(activity_ == null ? null : v -> activity_.onCityClicked());
        if ((dirty & 0x2L) != 0) tvProfileVehicle.setOnClickListener(activity_ == null ? null : v -> activity_.onVehicleClicked());
        if ((dirty & 0x2L) != 0) imgAvatar.setOnClickListener(activity_ == null ? null : v -> activity_.pickProfileImage());
        if ((dirty & 0x2L) != 0) lytCardDriver.setOnClickListener(activity_ == null ? null : v -> activity_.onDriverCardClicked());
        if ((dirty & 0x2L) != 0) lytCardVehicle.setOnClickListener(activity_ == null ? null : v -> activity_.onVehicleCardClicked());
        if ((dirty & 0x2L) != 0) btnSaveProfile.setOnClickListener(activity_ == null ? null : v -> activity_.onSaveClicked());
        // The library's setText leaves a field alone when its text already matches, so writing a
        // value back after a watcher has just stored it does not reset the cursor.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etName, viewModel_.getName());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etNationalCode, viewModel_.getNationalCode());
        // A null city shows a fixed placeholder. Otherwise the province is prefixed with " - "
        // when present: province A and city B give "A - B", and a null province gives just "B".
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvProfileCity, viewModel_.getCity() == null ? "شهر محل سکونت" : (viewModel_.getOstan() == null ? "" : viewModel_.getOstan() + " - ") + viewModel_.getCity());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etAddress, viewModel_.getAddress());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etEmergencyPhone, viewModel_.getEmergencyNumber());
        // Follows the same scheme as the city. A null vehicle shows a placeholder; otherwise the
        // vehicle is followed by " - " and the barbar value when that is set, giving "X - Y", or
        // just "X" when barbar is null.
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvProfileVehicle, viewModel_.getVehicle() == null ? "نوع ناوگان و بارگیر" : viewModel_.getVehicle() + (viewModel_.getBarbar() == null ? "" : " - " + viewModel_.getBarbar()));
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etSmartCode, viewModel_.getSmartCode());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etPlate1, viewModel_.getPlate1());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etPlate2, viewModel_.getPlate2());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etPlate3, viewModel_.getPlate3());
        if ((dirty & 0x1L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(etPlate4, viewModel_.getPlate4());
        // The watchers are installed after the texts above, each replacing the one set in the
        // previous pass. From then on, each edit copies the field's text into the view model as a
        // String. With no view model, no callback is supplied.
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etName, null, null, viewModel_ == null ? null : s -> viewModel_.setName(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etNationalCode, null, null, viewModel_ == null ? null : s -> viewModel_.setNationalCode(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etAddress, null, null, viewModel_ == null ? null : s -> viewModel_.setAddress(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etEmergencyPhone, null, null, viewModel_ == null ? null : s -> viewModel_.setEmergencyNumber(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etSmartCode, null, null, viewModel_ == null ? null : s -> viewModel_.setSmartCode(s.toString()), null);
        // The four plate inputs map one to one onto plate1 to plate4 in the view model. Swapping
        // an index would store the plate parts in the wrong order.
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPlate1, null, null, viewModel_ == null ? null : s -> viewModel_.setPlate1(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPlate2, null, null, viewModel_ == null ? null : s -> viewModel_.setPlate2(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPlate3, null, null, viewModel_ == null ? null : s -> viewModel_.setPlate3(s.toString()), null);
        if ((dirty & 0x1L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etPlate4, null, null, viewModel_ == null ? null : s -> viewModel_.setPlate4(s.toString()), null);
        // The image is decoded synchronously from the file path each time the view model bit is
        // set. When decodeFile cannot read the file it returns null and the image is cleared. A
        // null card leaves the previous image in place.
        if ((dirty & 0x1L) != 0 && viewModel_ != null && viewModel_.getVehicleSmartCard() != null) imgCardVehicle.setImageBitmap(android.graphics.BitmapFactory.decodeFile(viewModel_.getVehicleSmartCard().getPath()));
        if ((dirty & 0x1L) != 0 && viewModel_ != null && viewModel_.getDriverSmartCard() != null) imgCardDriver.setImageBitmap(android.graphics.BitmapFactory.decodeFile(viewModel_.getDriverSmartCard().getPath()));
        // The avatar follows the same rule. The same view also carries the pick-image click from
        // the screen group.
        if ((dirty & 0x1L) != 0 && viewModel_ != null && viewModel_.getAvatar() != null) imgAvatar.setImageBitmap(android.graphics.BitmapFactory.decodeFile(viewModel_.getAvatar().getPath()));
    }
}
