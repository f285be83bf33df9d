/*
 * Binds LoadNotificationActivity's three display views and two buttons, and routes the button
 * clicks to onClickedAccept and onRejectBtnClicked. The button views are also kept here so that
 * unbind can remove their listeners after clearing the activity's fields. The debouncing listener
 * ignores a click that comes right after another handled click, which limits repeated accept
 * submissions.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoadNotificationActivity_ViewBinding implements Unbinder {
  private LoadNotificationActivity target;

  private View acceptBtnView;

  private View rejectBtnView;

  @UiThread
  public LoadNotificationActivity_ViewBinding(LoadNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadNotificationActivity_ViewBinding(final LoadNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.descTV = Utils.findRequiredViewAsType(source, R.id.load_desc_tv, "field 'descTV'", TextView.class);
    target.appImage = Utils.findRequiredViewAsType(source, R.id.application_icon, "field 'appImage'", CircleImageView.class);
    target.appNameTV = Utils.findRequiredViewAsType(source, R.id.application_name, "field 'appNameTV'", TextView.class);
    // The button is first found as a plain View so that one reference serves both the field and
    // the click listener, and the error text names both if the id is missing.
    view = Utils.findRequiredView(source, R.id.accept_btn, "field 'acceptBtn' and method 'onClickedAccept'");
    target.acceptBtn = Utils.castView(view, R.id.accept_btn, "field 'acceptBtn'", Button.class);
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_btn, "field 'rejectBtn' and method 'onRejectBtnClicked'");
    target.rejectBtn = Utils.castView(view, R.id.reject_btn, "field 'rejectBtn'", Button.class);
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadNotificationActivity target = this.target;
    // Unbinding works once, and a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTV = null;
    target.appImage = null;
    target.appNameTV = null;
    target.acceptBtn = null;
    target.rejectBtn = null;

    // The listeners are removed through the views kept in this object, because the activity's
    // button fields were set to null just above.
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
  }
}
