/*
 * Connects GotInvitedDialogFragment's annotated layouts and text views, plus its dismiss handler,
 * to the views in a given view tree. It also undoes that connection. The constructor looks up each
 * view by id and sends dismiss_btn clicks through a debouncing listener to dismissDialog. unbind
 * clears the fields and the listener, and it may run only once.
 */
package co.caldefen.driver.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class GotInvitedDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a repeated call.
   */
  private GotInvitedDialogFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View dismissButton;

  @UiThread
  public GotInvitedDialogFragment_ViewBinding(final GotInvitedDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails, quoting the given description, if the id is missing or the view has the
    // wrong type.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.inviterMsg = Utils.findRequiredViewAsType(source, R.id.inviter_msg, "field 'inviterMsg'", TextView.class);
    target.receivedEtebarTv = Utils.findRequiredViewAsType(source, R.id.received_etebar, "field 'receivedEtebarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dismiss_btn, "method 'dismissDialog'");
    dismissButton = view;
    // Debouncing keeps a quick double tap from calling dismissDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GotInvitedDialogFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.contentLayout = null;
    target.errorTv = null;
    target.inviterMsg = null;
    target.receivedEtebarTv = null;

    // Removing the listener drops its reference to the fragment.
    dismissButton.setOnClickListener(null);
    dismissButton = null;
  }
}
