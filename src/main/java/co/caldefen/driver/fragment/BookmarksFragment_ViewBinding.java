/*
 * Connects the close_btn view in a BookmarksFragment layout to the fragment's closeFragment
 * method; unbind removes that click listener and both references.
 */
package co.caldefen.driver.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class BookmarksFragment_ViewBinding implements Unbinder {
  private BookmarksFragment target;

  private View closeButton;

  @UiThread
  public BookmarksFragment_ViewBinding(final BookmarksFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if close_btn is absent from the layout. The debouncing listener
    // drops repeated taps that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeFragment'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds; a later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
