/*
 * Connects FilterLoadsDialogFragment's annotated view fields and its add-filter click handler to
 * the views in a given view tree. It also undoes that connection. The constructor looks up each
 * view by id and sends add_filter_btn clicks through a debouncing listener to addFilter. unbind
 * clears the fields and the listener, and it may run only once.
 */
package co.caldefen.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class FilterLoadsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect that it has already run.
   */
  private FilterLoadsDialogFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View addFilterButton;

  @UiThread
  public FilterLoadsDialogFragment_ViewBinding(final FilterLoadsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the given description, when the id is missing or the
    // view is not of the given class. The fragment therefore never receives a partly bound set of
    // views.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", ImageView.class);
    target.destinationOstanBtn = Utils.findRequiredViewAsType(source, R.id.destination_card, "field 'destinationOstanBtn'", CardView.class);
    target.destinationOstanTv = Utils.findRequiredViewAsType(source, R.id.destination_tv, "field 'destinationOstanTv'", TextView.class);
    target.destinationCityBtn = Utils.findRequiredViewAsType(source, R.id.destination_city_card, "field 'destinationCityBtn'", CardView.class);
    target.destinationCityTv = Utils.findRequiredViewAsType(source, R.id.destination_city_tv, "field 'destinationCityTv'", TextView.class);
    target.vehicleBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_type_card, "field 'vehicleBtn'", CardView.class);
    target.vehicleTv = Utils.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicleTv'", TextView.class);
    target.barbarBtn = Utils.findRequiredViewAsType(source, R.id.barbar_type_card, "field 'barbarBtn'", CardView.class);
    target.barbarTv = Utils.findRequiredViewAsType(source, R.id.barbar_tv, "field 'barbarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_filter_btn, "method 'addFilter'");
    addFilterButton = view;
    // The debouncing listener ignores taps that arrive right after a handled one, so a quick
    // double tap reaches addFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterLoadsDialogFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.destinationOstanBtn = null;
    target.destinationOstanTv = null;
    target.destinationCityBtn = null;
    target.destinationCityTv = null;
    target.vehicleBtn = null;
    target.vehicleTv = null;
    target.barbarBtn = null;
    target.barbarTv = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    addFilterButton.setOnClickListener(null);
    addFilterButton = null;
  }
}
