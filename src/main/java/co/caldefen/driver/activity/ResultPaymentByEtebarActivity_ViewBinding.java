/*
 * Binds ResultPaymentByEtebarActivity's seven view fields to the shared result layout and sends
 * the load-list button's clicks to setLoadListBtn. Only that button has a listener, so only its
 * view is kept for unbind. The remaining fields are found and type-checked in one call each.
 * unbind clears every activity field and detaches the listener.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class ResultPaymentByEtebarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks bindings that have already been cleared.
   */
  private ResultPaymentByEtebarActivity target;

  private View loadListBtnView;

  @UiThread
  public ResultPaymentByEtebarActivity_ViewBinding(ResultPaymentByEtebarActivity target) {
    // Searches from the decor view, so the activity's content view must be set first, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultPaymentByEtebarActivity_ViewBinding(final ResultPaymentByEtebarActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of another type, quoting the field name in the error.
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.result_header_pay_tv, "field 'payStatusTv'", TextView.class);
    target.payMessageTv = Utils.findRequiredViewAsType(source, R.id.pay_messge_tv, "field 'payMessageTv'", TextView.class);
    target.resultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'resultImg'", ImageView.class);
    target.resultImgLayout = Utils.findRequiredViewAsType(source, R.id.result_img_layout, "field 'resultImgLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_list_btn, "field 'loadListBtn' and method 'setLoadListBtn'");
    target.loadListBtn = Utils.castView(view, R.id.load_list_btn, "field 'loadListBtn'", Button.class);
    loadListBtnView = view;
    // Debouncing ignores a second click arriving before the first is handled, so the activity is
    // not finished and restarted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setLoadListBtn();
      }
    });
    target.waitLayout = Utils.findRequiredViewAsType(source, R.id.wait_layout, "field 'waitLayout'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultPaymentByEtebarActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payStatusTv = null;
    target.payMessageTv = null;
    target.resultImg = null;
    target.resultImgLayout = null;
    target.loadListBtn = null;
    target.waitLayout = null;
    target.contentLayout = null;

    // Uses the kept view because the activity's button field was cleared just above.
    loadListBtnView.setOnClickListener(null);
    loadListBtnView = null;
  }
}
