/*
 * Binds InAppWebviewActivity's views and click handlers in the ButterKnife style. The constructor
 * looks up each required view in the given root and assigns it to the activity's package-visible
 * fields. It also attaches debounced listeners that call closeBrowser and shareCurrentLink. unbind
 * clears these fields and listeners again.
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

import com.gturedi.views.StatefulLayout;

import im.delight.android.webview.AdvancedWebView;

public class InAppWebviewActivity_ViewBinding implements Unbinder {
  private InAppWebviewActivity target;

  private View shareBtnView;

  private View closeBtnView;

  @UiThread
  public InAppWebviewActivity_ViewBinding(InAppWebviewActivity target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InAppWebviewActivity_ViewBinding(final InAppWebviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout and names the field or method in
    // the message, so every id here must stay in the layout.
    target.statefulLayout = Utils.findRequiredViewAsType(source, R.id.stateful_layout, "field 'statefulLayout'", StatefulLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", AdvancedWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'shareCurrentLink'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    // The clicked views are kept only so that unbind can remove their listeners.
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareCurrentLink();
      }
    });
    target.linkAddressCv = Utils.findRequiredViewAsType(source, R.id.link_address_cv, "field 'linkAddressCv'", CardView.class);
    target.linkAddresTv = Utils.findRequiredViewAsType(source, R.id.link_address_tv, "field 'linkAddresTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeBrowser'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBrowser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InAppWebviewActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statefulLayout = null;
    target.webView = null;
    target.title = null;
    target.shareBtn = null;
    target.linkAddressCv = null;
    target.linkAddresTv = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
