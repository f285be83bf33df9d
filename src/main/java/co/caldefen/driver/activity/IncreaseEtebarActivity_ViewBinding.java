/*
 * Binds IncreaseEtebarActivity's toolbar and etebar text view to its fields and sends debounced
 * clicks on the invite button to showInviteOthersDialog. unbind clears those fields and the
 * listener, and throws if it is called twice.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class IncreaseEtebarActivity_ViewBinding implements Unbinder {
  private IncreaseEtebarActivity target;

  private View inviteOthersBtnView;

  @UiThread
  public IncreaseEtebarActivity_ViewBinding(IncreaseEtebarActivity target) {
    // The activity's decor view is used as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncreaseEtebarActivity_ViewBinding(final IncreaseEtebarActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etebarTv = Utils.findRequiredViewAsType(source, R.id.etebar_tv, "field 'etebarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_others_btn, "method 'showInviteOthersDialog'");
    // The button view is kept only so that unbind can detach its listener.
    inviteOthersBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInviteOthersDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncreaseEtebarActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etebarTv = null;

    inviteOthersBtnView.setOnClickListener(null);
    inviteOthersBtnView = null;
  }
}
