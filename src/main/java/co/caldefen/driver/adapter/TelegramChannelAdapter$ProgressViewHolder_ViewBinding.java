/*
 * Looks up a loading row's progress bar by id into its holder when constructed, and unbind nulls
 * that field. Unbind can run only once per binding, because the target reference is checked on
 * entry and cleared before the field.
 */
package co.caldefen.driver.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class TelegramChannelAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private TelegramChannelAdapter.ProgressViewHolder target;

  @UiThread
  public TelegramChannelAdapter$ProgressViewHolder_ViewBinding(
      TelegramChannelAdapter.ProgressViewHolder target, View source) {
    this.target = target;

    target.rotateLoading = Utils.findRequiredViewAsType(source, R.id.rotate_loading_progress, "field 'rotateLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelegramChannelAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing here makes any repeat call fail the check above.
    this.target = null;

    target.rotateLoading = null;
  }
}
