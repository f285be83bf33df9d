/*
 * Binds the activity's @BindView fields to views in its layout and wires the call button; it is
 * used when the activity calls ButterKnife.bind in onCreate. The constructor looks up each
 * required view by id, casts it and assigns it to the matching package-visible field. unbind
 * clears those fields and the click listener. A second unbind throws, because target is already
 * null.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class SpecialLoadFromHamkarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SpecialLoadFromHamkarActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View callBtnView;

  @UiThread
  public SpecialLoadFromHamkarActivity_ViewBinding(SpecialLoadFromHamkarActivity target) {
    // Binds against the decor view, the root of the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialLoadFromHamkarActivity_ViewBinding(final SpecialLoadFromHamkarActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description in its message if the layout lacks the id, so a missing or
    // renamed view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.call_card_btn, "field 'callBtn' and method 'callLoadOwner'");
    target.callBtn = Utils.castView(view, R.id.call_card_btn, "field 'callBtn'", CardView.class);
    callBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the dialer
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callLoadOwner();
      }
    });
    target.originCityTV = Utils.findRequiredViewAsType(source, R.id.origin_city_tv, "field 'originCityTV'", TextView.class);
    target.destinationCityTV = Utils.findRequiredViewAsType(source, R.id.dest_city_tv, "field 'destinationCityTV'", TextView.class);
    target.vehicleTV = Utils.findRequiredViewAsType(source, R.id.vehicle_type_tv, "field 'vehicleTV'", TextView.class);
    target.barbarTV = Utils.findRequiredViewAsType(source, R.id.barbar_type_tv, "field 'barbarTV'", TextView.class);
    target.loadOwnerTV = Utils.findRequiredViewAsType(source, R.id.load_owner_tv, "field 'loadOwnerTV'", TextView.class);
    target.loadDescTV = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'loadDescTV'", TextView.class);
    target.safiLayout = Utils.findRequiredViewAsType(source, R.id.safi_layout, "field 'safiLayout'", LinearLayout.class);
    target.txtSafi = Utils.findRequiredViewAsType(source, R.id.driver_safi_tv, "field 'txtSafi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialLoadFromHamkarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callBtn = null;
    target.originCityTV = null;
    target.destinationCityTV = null;
    target.vehicleTV = null;
    target.barbarTV = null;
    target.loadOwnerTV = null;
    target.loadDescTV = null;
    target.safiLayout = null;
    target.txtSafi = null;

    // Detaching the listener drops the view's reference to the activity through the click
    // callback.
    callBtnView.setOnClickListener(null);
    callBtnView = null;
  }
}
