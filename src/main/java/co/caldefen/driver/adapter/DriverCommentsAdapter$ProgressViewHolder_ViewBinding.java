/*
 * Links the progress row's ProgressBar (rotate_loading_progress) to
 * ProgressViewHolder.rotateLoading, and nulls that field again on unbind.
 */
package co.caldefen.driver.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class DriverCommentsAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private DriverCommentsAdapter.ProgressViewHolder target;

  @UiThread
  public DriverCommentsAdapter$ProgressViewHolder_ViewBinding(DriverCommentsAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if the view is not a
    // ProgressBar.
    target.rotateLoading = Utils.findRequiredViewAsType(source, R.id.rotate_loading_progress, "field 'rotateLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCommentsAdapter.ProgressViewHolder target = this.target;
    // Calling unbind a second time fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateLoading = null;
  }
}
