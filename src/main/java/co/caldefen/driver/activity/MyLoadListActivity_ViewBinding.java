/*
 * Wires MyLoadListActivity to its layout with Butter Knife. The constructor looks up five views
 * under a source view and stores them in the activity's fields. It also gives the remove-filter
 * button a debounced click listener that calls removeFilter. unbind undoes this by clearing the
 * fields and the listener, and it can succeed only once per binding.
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

public class MyLoadListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call throws instead of
   * clearing twice.
   */
  private MyLoadListActivity target;

  /**
   * Kept apart from target.removeFilterBtn so unbind can still detach the listener after the
   * activity field has been nulled.
   */
  private View removeFilterBtnView;

  @UiThread
  public MyLoadListActivity_ViewBinding(MyLoadListActivity target) {
    // With no explicit source, views are searched from the window's decor view, so setContentView
    // must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLoadListActivity_ViewBinding(final MyLoadListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // The same view serves as a field and as the click target, so it is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.remove_filter_btn, "field 'removeFilterBtn' and method 'removeFilter'");
    target.removeFilterBtn = Utils.castView(view, R.id.remove_filter_btn, "field 'removeFilterBtn'", LinearLayout.class);
    removeFilterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeFilter();
      }
    });
    target.filtersTv = Utils.findRequiredViewAsType(source, R.id.filters_tv, "field 'filtersTv'", TextView.class);
    target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'layoutEmptyView'", LinearLayout.class);
    target.actionBtns = Utils.findRequiredViewAsType(source, R.id.action_btns, "field 'actionBtns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.removeFilterBtn = null;
    target.filtersTv = null;
    target.layoutEmptyView = null;
    target.actionBtns = null;

    removeFilterBtnView.setOnClickListener(null);
    removeFilterBtnView = null;
  }
}
