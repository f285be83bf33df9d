/*
 * Binds the three row views of a magazine list holder by id when constructed, and clears them in
 * unbind. Unbind can run only once per binding, because it clears the target reference before the
 * fields and a later call finds it null.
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

public class MagListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MagListAdapter.MyViewHolder target;

  @UiThread
  public MagListAdapter$MyViewHolder_ViewBinding(MagListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source or the view
    // there is of another type.
    target.magListItemImg = Utils.findRequiredViewAsType(source, R.id.mag_list_item_img, "field 'magListItemImg'", ImageView.class);
    target.magListItemTitle = Utils.findRequiredViewAsType(source, R.id.mag_list_item_title, "field 'magListItemTitle'", TextView.class);
    target.magListItemUpdateDate = Utils.findRequiredViewAsType(source, R.id.mag_list_item_update_date, "field 'magListItemUpdateDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magListItemImg = null;
    target.magListItemTitle = null;
    target.magListItemUpdateDate = null;
  }
}
