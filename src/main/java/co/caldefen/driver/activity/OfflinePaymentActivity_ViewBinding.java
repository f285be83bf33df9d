/*
 * Connects OfflinePaymentActivity to its layout. Three views are stored in the activity's fields,
 * and the copy-card-number button gets a debounced click listener that calls setCopyCardNumberBtn.
 * unbind clears those fields and the listener, and throws if it is called a second time.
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

public class OfflinePaymentActivity_ViewBinding implements Unbinder {
  private OfflinePaymentActivity target;

  private View copyCardNumberBtnView;

  @UiThread
  public OfflinePaymentActivity_ViewBinding(OfflinePaymentActivity target) {
    // Searches from the decor view, so the content view must be set first, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflinePaymentActivity_ViewBinding(final OfflinePaymentActivity target, View source) {
    this.target = target;

    View view;
    target.callSupportBtn = Utils.findRequiredViewAsType(source, R.id.call_support_btn, "field 'callSupportBtn'", Button.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'cardNumberTv'", TextView.class);
    // The copy button has a click method but no field on the activity, so this binding keeps the
    // view only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.copy_card_number_btn, "method 'setCopyCardNumberBtn'");
    copyCardNumberBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCopyCardNumberBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePaymentActivity target = this.target;
    // Checking target before nulling it makes a repeated unbind fail loudly rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callSupportBtn = null;
    target.descriptionTv = null;
    target.cardNumberTv = null;

    copyCardNumberBtnView.setOnClickListener(null);
    copyCardNumberBtnView = null;
  }
}
