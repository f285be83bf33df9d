/*
 * Binds the two text views in SuccessfulInvDialogActivity's layout into its fields and clears them
 * again, following the ButterKnife Unbinder contract. Both views are required, so construction
 * throws if either id is missing under the root.
 */
package co.caldefen.driver;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuccessfulInvDialogActivity_ViewBinding implements Unbinder {
  private SuccessfulInvDialogActivity target;

  @UiThread
  public SuccessfulInvDialogActivity_ViewBinding(SuccessfulInvDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulInvDialogActivity_ViewBinding(SuccessfulInvDialogActivity target,
      View source) {
    this.target = target;

    target.invitedMsgTv = Utils.findRequiredViewAsType(source, R.id.inviter_msg, "field 'invitedMsgTv'", TextView.class);
    target.receivedEtebarTv = Utils.findRequiredViewAsType(source, R.id.received_etebar, "field 'receivedEtebarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws; the activity's two fields are nulled
    // only on the first call.
    SuccessfulInvDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitedMsgTv = null;
    target.receivedEtebarTv = null;
  }
}
