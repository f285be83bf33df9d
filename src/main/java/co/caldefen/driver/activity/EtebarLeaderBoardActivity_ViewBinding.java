/*
 * Connects EtebarLeaderBoardActivity's annotated view fields to views found under a root view, and
 * routes clicks on the current_etebar_card to openIncreaseEtebarActivity through a debouncing
 * listener. unbind reverses this by nulling the fields and removing the listener.
 */
package co.caldefen.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class EtebarLeaderBoardActivity_ViewBinding implements Unbinder {
  private EtebarLeaderBoardActivity target;

  private View currentEtebarCardView;

  @UiThread
  public EtebarLeaderBoardActivity_ViewBinding(EtebarLeaderBoardActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EtebarLeaderBoardActivity_ViewBinding(final EtebarLeaderBoardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given field description if the id is absent or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.driverList = Utils.findRequiredViewAsType(source, R.id.list, "field 'driverList'", RecyclerView.class);
    target.ostanBtn = Utils.findRequiredViewAsType(source, R.id.ostan_holder_card, "field 'ostanBtn'", CardView.class);
    target.ostanTv = Utils.findRequiredViewAsType(source, R.id.ostan_tv, "field 'ostanTv'", TextView.class);
    target.currentEtebarTv = Utils.findRequiredViewAsType(source, R.id.current_etebar_tv, "field 'currentEtebarTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.current_etebar_card, "method 'openIncreaseEtebarActivity'");
    // The view is kept so that unbind can remove its click listener.
    currentEtebarCardView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openIncreaseEtebarActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EtebarLeaderBoardActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.driverList = null;
    target.ostanBtn = null;
    target.ostanTv = null;
    target.currentEtebarTv = null;

    // Removing the listener stops the card's view from keeping a reference to the activity.
    currentEtebarCardView.setOnClickListener(null);
    currentEtebarCardView = null;
  }
}
