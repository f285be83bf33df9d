/*
 * Fills LoadMapActivity's five view fields from the layout when ButterKnife.bind runs, and sets
 * them back to null on unbind. Every lookup is required, so a missing or mistyped view id makes
 * binding throw at once instead of leaving a null field.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LoadMapActivity_ViewBinding implements Unbinder {
  private LoadMapActivity target;

  @UiThread
  public LoadMapActivity_ViewBinding(LoadMapActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadMapActivity_ViewBinding(LoadMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.fabCurrent = Utils.findRequiredViewAsType(source, R.id.show_current_location, "field 'fabCurrent'", FloatingActionButton.class);
    target.txt_origin = Utils.findRequiredViewAsType(source, R.id.origin_city_tv, "field 'txt_origin'", TextView.class);
    target.txt_dest = Utils.findRequiredViewAsType(source, R.id.dest_city_tv, "field 'txt_dest'", TextView.class);
    target.close_btn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'close_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMapActivity target = this.target;
    // Unbinding works once, because target is cleared here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.fabCurrent = null;
    target.txt_origin = null;
    target.txt_dest = null;
    target.close_btn = null;
  }
}
