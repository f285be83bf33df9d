/*
 * Connects LocationPermissionActivity to its layout. The constructor looks up six views by id
 * under the given root, or under the window's decor view, and stores them in the activity's
 * fields. It also attaches debounced click listeners that call requestPermission and
 * rejectTrackingRequest. unbind reverses this and may only be called once.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

import pl.droidsonroids.gif.GifImageView;

public class LocationPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null there to mark the bindings
   * as cleared.
   */
  private LocationPermissionActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the activity's okBtn field
   * is nulled.
   */
  private View okBtnView;

  private View noBtnView;

  @UiThread
  public LocationPermissionActivity_ViewBinding(LocationPermissionActivity target) {
    // Without an explicit root the whole window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationPermissionActivity_ViewBinding(final LocationPermissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method, if the id is
    // missing from the layout; castView does the same when the view has another type.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'requestPermission'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start two
    // permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_btn, "field 'noBtn' and method 'rejectTrackingRequest'");
    target.noBtn = Utils.castView(view, R.id.no_btn, "field 'noBtn'", Button.class);
    noBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rejectTrackingRequest();
      }
    });
    target.dontAskAgainTv = Utils.findRequiredViewAsType(source, R.id.dontaskagain_tv, "field 'dontAskAgainTv'", TextView.class);
    target.gifHelpGpsPermissionSetting = Utils.findRequiredViewAsType(source, R.id.gif_help_gps_permission, "field 'gifHelpGpsPermissionSetting'", GifImageView.class);
    target.imageHelpToGetPermissio = Utils.findRequiredViewAsType(source, R.id.img_help_to_get_permission, "field 'imageHelpToGetPermissio'", ImageView.class);
    target.trackerNameTv = Utils.findRequiredViewAsType(source, R.id.tracker_name_tv, "field 'trackerNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPermissionActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
    target.noBtn = null;
    target.dontAskAgainTv = null;
    target.gifHelpGpsPermissionSetting = null;
    target.imageHelpToGetPermissio = null;
    target.trackerNameTv = null;

    // Removing the listeners stops these views from keeping references to the released activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    noBtnView.setOnClickListener(null);
    noBtnView = null;
  }
}
