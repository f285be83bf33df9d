/*
 * Fills the progress row holder's rotateLoading field from the rotate_loading_progress view when
 * constructed, and clears it on unbind. The target reference is dropped on the first unbind, so
 * each binding can be unbound only once.
 */
package co.caldefen.driver.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class LoadListAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private LoadListAdapter.ProgressViewHolder target;

  @UiThread
  public LoadListAdapter$ProgressViewHolder_ViewBinding(LoadListAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    target.rotateLoading = Utils.findRequiredViewAsType(source, R.id.rotate_loading_progress, "field 'rotateLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadListAdapter.ProgressViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateLoading = null;
  }
}
