/*
 * Connects CompleteUserInfoActivity's nine view fields and five click handlers to views found by
 * id under a root view. For each clickable card and for the signup button, it finds the view,
 * keeps it in a private field and sets a listener that calls the matching activity method. unbind
 * nulls the activity's fields and removes the listeners through the kept views. Any binding added
 * to the constructor therefore needs a matching line in unbind. The one-argument constructor uses
 * the window's decor view as the root.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private CompleteUserInfoActivity target;

  /**
   * These views are kept only so unbind can detach their listeners, because the activity's own
   * fields are nulled first.
   */
  private View barbarView;

  private View vehicleView;

  private View ostanView;

  private View signupView;

  private View cityView;

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteUserInfoActivity_ViewBinding(final CompleteUserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable item: it is found once with findRequiredView and then cast into
    // the activity field.
    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ostan_holder_card, "field 'ostanBtn' and method 'showOstanPickerDialog'");
    target.ostanBtn = Utils.castView(view, R.id.ostan_holder_card, "field 'ostanBtn'", CardView.class);
    ostanView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable post has run, so a quick double tap opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showOstanPickerDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_holder_card, "field 'cityBtn' and method 'showCityPickerDialog'");
    target.cityBtn = Utils.castView(view, R.id.city_holder_card, "field 'cityBtn'", CardView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showCityPickerDialog();
      }
    });
    target.ostanTv = Utils.findRequiredViewAsType(source, R.id.ostan_tv, "field 'ostanTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_type_holder_card, "field 'vehicleBtn' and method 'showVehiclePickerDialog'");
    target.vehicleBtn = Utils.castView(view, R.id.v_type_holder_card, "field 'vehicleBtn'", CardView.class);
    vehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showVehiclePickerDialog();
      }
    });
    target.vehicleTv = Utils.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.barbar_picker_card, "field 'barbarBtn' and method 'showBarbarPickerDialog'");
    target.barbarBtn = Utils.castView(view, R.id.barbar_picker_card, "field 'barbarBtn'", CardView.class);
    barbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showBarbarPickerDialog();
      }
    });
    target.barbarTv = Utils.findRequiredViewAsType(source, R.id.barbar_tv, "field 'barbarTv'", TextView.class);
    // The signup button has no field in the activity, only its click handler.
    view = Utils.findRequiredView(source, R.id.signup_btn, "method 'validateAndSubmit'");
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.validateAndSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteUserInfoActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.ostanBtn = null;
    target.cityBtn = null;
    target.ostanTv = null;
    target.cityTv = null;
    target.vehicleBtn = null;
    target.vehicleTv = null;
    target.barbarBtn = null;
    target.barbarTv = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listeners.
    ostanView.setOnClickListener(null);
    ostanView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    vehicleView.setOnClickListener(null);
    vehicleView = null;
    barbarView.setOnClickListener(null);
    barbarView = null;
    signupView.setOnClickListener(null);
    signupView = null;
  }
}
