/*
 * Looks up the five views of a comment row by id and stores them in the matching ViewHolderRow
 * fields: the user icon, name, rating bar, date and message. unbind nulls all five and releases
 * the holder, and this can happen only once.
 */
package co.caldefen.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class DriverCommentsAdapter$ViewHolderRow_ViewBinding implements Unbinder {
  private DriverCommentsAdapter.ViewHolderRow target;

  @UiThread
  public DriverCommentsAdapter$ViewHolderRow_ViewBinding(DriverCommentsAdapter.ViewHolderRow target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated row layout or if the view has a
    // different type, so a layout change without a matching holder change fails as soon as a row
    // is created.
    target.icUserImg = Utils.findRequiredViewAsType(source, R.id.ic_user_img, "field 'icUserImg'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCommentsAdapter.ViewHolderRow target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icUserImg = null;
    target.userNameTv = null;
    target.ratingBar = null;
    target.dateTv = null;
    target.messageTv = null;
  }
}
