/*
 * Connects PaymentActivity to its layout. Five views are stored in the activity's fields, and the
 * online, offline and etebar cards each get a debounced click listener that calls the matching
 * activity method. Each clickable view is also kept in this binding so unbind can remove its
 * listener after the activity fields are cleared. unbind throws if the binding was already
 * cleared.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View payButtonView;

  private View offlinePaymentCardView;

  private View etabarPaymentCardView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each card is fetched once and used for both its field and its click listener.
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.online_payment_card_btn, "field 'payButton' and method 'setPayButton'");
    target.payButton = Utils.castView(view, R.id.online_payment_card_btn, "field 'payButton'", CardView.class);
    payButtonView = view;
    // The debouncing listener drops taps that arrive before the previous click has finished being
    // posted, which limits repeated calls to setPayButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPayButton();
      }
    });
    target.payTV = Utils.findRequiredViewAsType(source, R.id.online_payment_status_tv, "field 'payTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offline_payment_card_btn, "field 'offlinePaymentCard' and method 'setOfflinePaymentCard'");
    target.offlinePaymentCard = Utils.castView(view, R.id.offline_payment_card_btn, "field 'offlinePaymentCard'", CardView.class);
    offlinePaymentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOfflinePaymentCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.etabar_payment_card_btn, "field 'etabarPaymentCard' and method 'setEtabarPaymentCard'");
    target.etabarPaymentCard = Utils.castView(view, R.id.etabar_payment_card_btn, "field 'etabarPaymentCard'", CardView.class);
    etabarPaymentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEtabarPaymentCard();
      }
    });
    target.planPriceTv = Utils.findRequiredViewAsType(source, R.id.plan_price_tv, "field 'planPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a later unbind throws instead of clearing the views a second
    // time.
    this.target = null;

    target.payButton = null;
    target.payTV = null;
    target.offlinePaymentCard = null;
    target.etabarPaymentCard = null;
    target.planPriceTv = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    offlinePaymentCardView.setOnClickListener(null);
    offlinePaymentCardView = null;
    etabarPaymentCardView.setOnClickListener(null);
    etabarPaymentCardView = null;
  }
}
