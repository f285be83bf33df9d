/*
 * Connects ProfileActivity to the views in its layout through the ButterKnife Unbinder contract.
 * The constructor looks up each required view under the given root, casts it into the matching
 * activity field, and attaches click listeners that call the activity's handler methods. Every
 * view that gets a listener is also kept in a private field here, so that unbind can later detach
 * the listener and drop the reference. Binding must happen before the activity touches those
 * fields, and unbind may run only once, after which the activity's bound fields are null again.
 */
package co.caldefen.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance serves one activity; target is non-null from construction until the first unbind
 * call.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * These fields keep each clickable view even when the activity has no field for it, so unbind
   * can still reach it to remove its listener.
   */
  private View phoneEditView;

  private View cityBtnView;

  private View closeBtnView;

  private View ostanBtnView;

  private View barbarBtnView;

  private View profileImageView;

  private View vehicleBtnView;

  private View submitChangesBtnView;

  private View logoutBtnView;

  private View setImageBtnView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the quoted description only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit' and method 'rejectPhoneEditing'");
    target.phoneEdit = Utils.castView(view, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    phoneEditView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rejectPhoneEditing();
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.ostanTv = Utils.findRequiredViewAsType(source, R.id.ostan_tv, "field 'ostanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ostan_holder_card, "field 'ostanBtn' and method 'showOstanPicker'");
    target.ostanBtn = Utils.castView(view, R.id.ostan_holder_card, "field 'ostanBtn'", CardView.class);
    ostanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOstanPicker();
      }
    });
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.city_holder_card, "field 'cityBtn' and method 'showCityPicker'");
    target.cityBtn = Utils.castView(view, R.id.city_holder_card, "field 'cityBtn'", CardView.class);
    cityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCityPicker();
      }
    });
    target.vehicleTv = Utils.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_type_holder_card, "field 'vehicleBtn' and method 'showVehiclePicker'");
    target.vehicleBtn = Utils.castView(view, R.id.v_type_holder_card, "field 'vehicleBtn'", CardView.class);
    vehicleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showVehiclePicker();
      }
    });
    target.barbarTv = Utils.findRequiredViewAsType(source, R.id.barbar_tv, "field 'barbarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.barbar_picker_card, "field 'barbarBtn' and method 'showBarbarPicker'");
    target.barbarBtn = Utils.castView(view, R.id.barbar_picker_card, "field 'barbarBtn'", CardView.class);
    barbarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBarbarPicker();
      }
    });
    // The profile image and setImageBtn both lead to startImageCropperActivity, so tapping either
    // opens the same cropper.
    view = Utils.findRequiredView(source, R.id.profile_imageview, "field 'profileImage' and method 'startImageCropperActivity'");
    target.profileImage = Utils.castView(view, R.id.profile_imageview, "field 'profileImage'", CircleImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startImageCropperActivity();
      }
    });
    // The submit, close, logout and set-image views are bound only for clicks and never stored on
    // the activity; the reference kept here exists just for unbind.
    view = Utils.findRequiredView(source, R.id.submit_changes_btn, "method 'submitChanges'");
    submitChangesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'leaveProfile'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leaveProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'logout'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setImageBtn, "method 'startImageCropperActivity'");
    setImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startImageCropperActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a second call
    // always fails the null check with IllegalStateException.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.nameEdit = null;
    target.ostanTv = null;
    target.ostanBtn = null;
    target.cityTv = null;
    target.cityBtn = null;
    target.vehicleTv = null;
    target.vehicleBtn = null;
    target.barbarTv = null;
    target.barbarBtn = null;
    target.profileImage = null;

    // Each listener is removed before the reference is dropped, because the anonymous listeners
    // hold the activity and would otherwise keep it alive through its views.
    phoneEditView.setOnClickListener(null);
    phoneEditView = null;
    ostanBtnView.setOnClickListener(null);
    ostanBtnView = null;
    cityBtnView.setOnClickListener(null);
    cityBtnView = null;
    vehicleBtnView.setOnClickListener(null);
    vehicleBtnView = null;
    barbarBtnView.setOnClickListener(null);
    barbarBtnView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    submitChangesBtnView.setOnClickListener(null);
    submitChangesBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    setImageBtnView.setOnClickListener(null);
    setImageBtnView = null;
  }
}
