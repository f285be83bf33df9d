/*
 * Connects LoginActivity to its layout. The constructor fills phoneEdit, loginBtn and
 * loginCardView from views found by id, and makes a click on the login button call setLoginBtn
 * through a debounced listener. unbind clears those fields and the listener, and throws if called
 * a second time.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // A missing id, or a view of another type at castView, fails with the given description
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'setLoginBtn'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // Debouncing drops rapid repeat taps, which keeps a quick double tap from opening two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLoginBtn();
      }
    });
    target.loginCardView = Utils.findRequiredViewAsType(source, R.id.login_card_view, "field 'loginCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.loginBtn = null;
    target.loginCardView = null;

    // Clearing the listener removes the button's reference to the released activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
