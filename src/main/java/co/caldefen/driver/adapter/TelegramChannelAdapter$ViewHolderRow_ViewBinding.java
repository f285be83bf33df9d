/*
 * Fills a channel row holder's name text view from its item view by id, and unbind releases it.
 * Unbind can run only once, since a cleared target makes later calls throw.
 */
package co.caldefen.driver.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class TelegramChannelAdapter$ViewHolderRow_ViewBinding implements Unbinder {
  private TelegramChannelAdapter.ViewHolderRow target;

  @UiThread
  public TelegramChannelAdapter$ViewHolderRow_ViewBinding(TelegramChannelAdapter.ViewHolderRow target,
      View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view is not a TextView.
    target.channelNameTv = Utils.findRequiredViewAsType(source, R.id.specific_channel_tv, "field 'channelNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelegramChannelAdapter.ViewHolderRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelNameTv = null;
  }
}
