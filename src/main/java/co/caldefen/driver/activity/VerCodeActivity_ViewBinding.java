/*
 * Connects VerCodeActivity's annotated fields and click methods to its layout. The constructor
 * finds each view ID under the source view, casts it to the field's type, and attaches debounced
 * listeners that call setLoginBtn, resendCodeBtn and changePhoneBtn. It keeps the clickable views
 * so that unbind can clear the listeners along with the fields; a second unbind throws.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class VerCodeActivity_ViewBinding implements Unbinder {
  private VerCodeActivity target;

  private View loginBtnView;

  private View resendCodeBtnView;

  private View changePhoneBtnView;

  @UiThread
  public VerCodeActivity_ViewBinding(VerCodeActivity target) {
    // The one-argument form searches from the window's decor view, so it works only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerCodeActivity_ViewBinding(final VerCodeActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the ID is missing from the layout; the quoted description names the field in that
    // error.
    target.vercodeEdit = Utils.findRequiredViewAsType(source, R.id.vercode_edit, "field 'vercodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'setLoginBtn'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    // Kept only so that unbind can remove this listener later.
    loginBtnView = view;
    // The debouncing listener drops clicks that arrive before its reset runs on the main thread,
    // so a quick double tap calls setLoginBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setLoginBtn();
      }
    });
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.countdown_tv, "field 'countDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend_code_btn, "field 'resendCodeBtn' and method 'resendCodeBtn'");
    target.resendCodeBtn = Utils.castView(view, R.id.resend_code_btn, "field 'resendCodeBtn'", TextView.class);
    resendCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resendCodeBtn();
      }
    });
    target.countDownMsg = Utils.findRequiredViewAsType(source, R.id.countdown_msg_tv, "field 'countDownMsg'", TextView.class);
    target.currentphoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'currentphoneTv'", TextView.class);
    target.verCodeCardView = Utils.findRequiredViewAsType(source, R.id.ver_code_card_view, "field 'verCodeCardView'", CardView.class);
    // This button has no field, so only its view is kept, for the listener.
    view = Utils.findRequiredView(source, R.id.change_phone_btn, "method 'changePhoneBtn'");
    changePhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePhoneBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerCodeActivity target = this.target;
    // target is set to null after the first unbind, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vercodeEdit = null;
    target.loginBtn = null;
    target.countDownTv = null;
    target.resendCodeBtn = null;
    target.countDownMsg = null;
    target.currentphoneTv = null;
    target.verCodeCardView = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    resendCodeBtnView.setOnClickListener(null);
    resendCodeBtnView = null;
    changePhoneBtnView.setOnClickListener(null);
    changePhoneBtnView = null;
  }
}
