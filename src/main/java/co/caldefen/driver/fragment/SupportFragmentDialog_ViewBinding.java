/*
 * Connects a SupportFragmentDialog to its inflated view. The constructor assigns phoneEdit and
 * messageEdit and makes submit button clicks call submitSupportMessage, and unbind undoes all of
 * it. The constructor throws if any of the three views is missing from the layout.
 */
package co.caldefen.driver.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class SupportFragmentDialog_ViewBinding implements Unbinder {
  private SupportFragmentDialog target;

  private View submitButton;

  @UiThread
  public SupportFragmentDialog_ViewBinding(final SupportFragmentDialog target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.messageEdit = Utils.findRequiredViewAsType(source, R.id.message_edit, "field 'messageEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'submitSupportMessage'");
    submitButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitSupportMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFragmentDialog target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.messageEdit = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
