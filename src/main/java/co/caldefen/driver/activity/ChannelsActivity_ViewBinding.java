/*
 * Sets ChannelsActivity's seven view fields to the views found by id under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the window's decor view as the
 * root. findRequiredViewAsType fails when a view is missing or has the wrong type, and its message
 * names the field.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class ChannelsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  private ChannelsActivity activity;

  @UiThread
  public ChannelsActivity_ViewBinding(ChannelsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChannelsActivity_ViewBinding(ChannelsActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    activity.ostanBtn = Utils.findRequiredViewAsType(source, R.id.ostan_holder_card, "field 'ostanBtn'", CardView.class);
    activity.ostanTv = Utils.findRequiredViewAsType(source, R.id.ostan_tv, "field 'ostanTv'", TextView.class);
    activity.vehicleBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_holder_card, "field 'vehicleBtn'", CardView.class);
    activity.vehicleTv = Utils.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicleTv'", TextView.class);
    activity.progress = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelsActivity activity = this.activity;
    // A second unbind throws instead of quietly doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are nulled, so a later call sees the cleared
    // state.
    this.activity = null;

    activity.toolbar = null;
    activity.recyclerView = null;
    activity.ostanBtn = null;
    activity.ostanTv = null;
    activity.vehicleBtn = null;
    activity.vehicleTv = null;
    activity.progress = null;
  }
}
