/*
 * Connects PorseshNameh's four button fields to the views in its layout and routes each button's
 * click to the matching setGozinehNBtn handler. The constructor looks up each id under the given
 * root view. It stores the view both in the activity field and in a private field of its own, then
 * installs a click listener. unbind reverses this by clearing the activity fields and removing the
 * listeners.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class PorseshNameh_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and acts as the marker that the bindings are still in
   * place.
   */
  private PorseshNameh target;

  /**
   * Kept so unbind can remove the listener after the activity's own field has been cleared.
   */
  private View gozineh1BtnView;

  private View gozineh2BtnView;

  private View gozineh3BtnView;

  private View gozineh4BtnView;

  @UiThread
  public PorseshNameh_ViewBinding(PorseshNameh target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PorseshNameh_ViewBinding(final PorseshNameh target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists, naming the field and method from the
    // quoted text in the error; castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.gozineh1_btn, "field 'gozineh1Btn' and method 'setGozineh1Btn'");
    target.gozineh1Btn = Utils.castView(view, R.id.gozineh1_btn, "field 'gozineh1Btn'", Button.class);
    gozineh1BtnView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setGozineh1Btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.gozineh2_btn, "field 'gozineh2Btn' and method 'setGozineh2Btn'");
    target.gozineh2Btn = Utils.castView(view, R.id.gozineh2_btn, "field 'gozineh2Btn'", Button.class);
    gozineh2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setGozineh2Btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.gozineh3_btn, "field 'gozineh3Btn' and method 'setGozineh3Btn'");
    target.gozineh3Btn = Utils.castView(view, R.id.gozineh3_btn, "field 'gozineh3Btn'", Button.class);
    gozineh3BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setGozineh3Btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.gozineh4_btn, "field 'gozineh4Btn' and method 'setGozineh4Btn'");
    target.gozineh4Btn = Utils.castView(view, R.id.gozineh4_btn, "field 'gozineh4Btn'", Button.class);
    gozineh4BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setGozineh4Btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PorseshNameh target = this.target;
    // A second call to unbind fails here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gozineh1Btn = null;
    target.gozineh2Btn = null;
    target.gozineh3Btn = null;
    target.gozineh4Btn = null;

    gozineh1BtnView.setOnClickListener(null);
    gozineh1BtnView = null;
    gozineh2BtnView.setOnClickListener(null);
    gozineh2BtnView = null;
    gozineh3BtnView.setOnClickListener(null);
    gozineh3BtnView = null;
    gozineh4BtnView.setOnClickListener(null);
    gozineh4BtnView = null;
  }
}
