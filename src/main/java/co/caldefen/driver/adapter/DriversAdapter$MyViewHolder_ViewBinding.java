/*
 * Looks up the driver row's five views by id and stores them in the MyViewHolder fields: name,
 * etebar, rotbe text, medal image and circular profile image. unbind nulls them again, and this is
 * allowed once only.
 */
package co.caldefen.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriversAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DriversAdapter.MyViewHolder target;

  @UiThread
  public DriversAdapter$MyViewHolder_ViewBinding(DriversAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or if the view is not the
    // expected type, such as CircleImageView for profile_image.
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverNameTv'", TextView.class);
    target.driverEtebar = Utils.findRequiredViewAsType(source, R.id.driver_etebar, "field 'driverEtebar'", TextView.class);
    target.rotbeTv = Utils.findRequiredViewAsType(source, R.id.rotbe_tv, "field 'rotbeTv'", TextView.class);
    target.medalIV = Utils.findRequiredViewAsType(source, R.id.medal_iv, "field 'medalIV'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriversAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverNameTv = null;
    target.driverEtebar = null;
    target.rotbeTv = null;
    target.medalIV = null;
    target.profileImage = null;
  }
}
