/*
 * Connects the LoginFragment toolbar login button to doLogin through a debounced click listener.
 * unbind removes that listener and releases the fragment, and throws if called a second time.
 */
package co.caldefen.driver.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    private View loginBtnInToolbarView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // This id is bound only for its click, so no fragment field is set and only the listener
        // needs clearing later.
        view = Utils.findRequiredView(source, R.id.login_btn_in_toolbar, "method 'doLogin'");
        loginBtnInToolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        loginBtnInToolbarView.setOnClickListener(null);
        loginBtnInToolbarView = null;
    }
}
