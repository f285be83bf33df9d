/*
 * Binds LoadListActivity's annotated fields to views found under a source view and sends
 * remove-filter button clicks to removeFilter. unbind reverses this once, clearing both the fields
 * and the listener.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class LoadListActivity_ViewBinding implements Unbinder {
  private LoadListActivity target;

  private View removeFilterBtnView;

  @UiThread
  public LoadListActivity_ViewBinding(LoadListActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadListActivity_ViewBinding(final LoadListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // One lookup serves both the removeFilterBtn field and its click handler.
    view = Utils.findRequiredView(source, R.id.remove_filter_btn, "field 'removeFilterBtn' and method 'removeFilter'");
    target.removeFilterBtn = Utils.castView(view, R.id.remove_filter_btn, "field 'removeFilterBtn'", LinearLayout.class);
    removeFilterBtnView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.removeFilter();
      }
    });
    target.filtersTv = Utils.findRequiredViewAsType(source, R.id.filters_tv, "field 'filtersTv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyView'", TextView.class);
    target.actionBtns = Utils.findRequiredViewAsType(source, R.id.action_btns, "field 'actionBtns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.removeFilterBtn = null;
    target.filtersTv = null;
    target.emptyView = null;
    target.actionBtns = null;

    // Removes the listener so the view no longer refers to the activity.
    removeFilterBtnView.setOnClickListener(null);
    removeFilterBtnView = null;
  }
}
