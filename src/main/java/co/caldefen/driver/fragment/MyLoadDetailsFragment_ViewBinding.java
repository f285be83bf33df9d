/*
 * Binds the views of a MyLoadDetailsFragment layout to that fragment's fields and connects six
 * clickable views to its handler methods, then undoes both in unbind. The constructor looks up
 * each id in the given source view, checks its type and stores it on the target, in
 * layout-independent order. For clickable views it also keeps the view in a private field, because
 * unbind needs those views to remove the listeners after the target's fields are cleared. The
 * constructor must run once before unbind, and unbind may run only once.
 */
package co.caldefen.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

public class MyLoadDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; it is set to null in unbind, and that null marks the
   * binding as already cleared.
   */
  private MyLoadDetailsFragment target;

  /**
   * Each of the six *View fields keeps a clicked view so unbind can detach its listener, even
   * where the fragment has no field for that view.
   */
  private View closeBtnView;

  private View bookmarkBtnView;

  private View callBtnView;

  private View requestBtnView;

  private View cancelHamkariBtnView;

  private View offerPriceBtnView;

  @UiThread
  public MyLoadDetailsFragment_ViewBinding(final MyLoadDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // source layout; a missing required view fails here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'closeFragment'");
    // castView checks that the found view is an ImageView and fails with the "field 'closeBtn'"
    // text if not.
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one tap on
    // close reaches closeFragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookmark_btn, "field 'bookmarkBtn' and method 'toggleBookmark'");
    target.bookmarkBtn = Utils.castView(view, R.id.bookmark_btn, "field 'bookmarkBtn'", ImageView.class);
    bookmarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_card_btn, "field 'callBtn' and method 'callLoadOwner'");
    target.callBtn = Utils.castView(view, R.id.call_card_btn, "field 'callBtn'", CardView.class);
    callBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callLoadOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.request_card_btn, "field 'requestBtn' and method 'requestLoad'");
    target.requestBtn = Utils.castView(view, R.id.request_card_btn, "field 'requestBtn'", CardView.class);
    requestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestLoad();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; it is used for views
    // that only need a field and no click handler.
    target.requestBtnText = Utils.findRequiredViewAsType(source, R.id.request_btn_tv, "field 'requestBtnText'", TextView.class);
    target.originCityTV = Utils.findRequiredViewAsType(source, R.id.origin_city_tv, "field 'originCityTV'", TextView.class);
    target.destinationCityTV = Utils.findRequiredViewAsType(source, R.id.dest_city_tv, "field 'destinationCityTV'", TextView.class);
    target.loadingTimeTV = Utils.findRequiredViewAsType(source, R.id.loading_time_tv, "field 'loadingTimeTV'", TextView.class);
    target.vehicleTV = Utils.findRequiredViewAsType(source, R.id.vehicle_type_tv, "field 'vehicleTV'", TextView.class);
    target.barbarTV = Utils.findRequiredViewAsType(source, R.id.barbar_type_tv, "field 'barbarTV'", TextView.class);
    target.loadOwnerTV = Utils.findRequiredViewAsType(source, R.id.load_owner_tv, "field 'loadOwnerTV'", TextView.class);
    target.loadStatusTV = Utils.findRequiredViewAsType(source, R.id.load_status_tv, "field 'loadStatusTV'", TextView.class);
    target.loadDescTV = Utils.findRequiredViewAsType(source, R.id.desc, "field 'loadDescTV'", TextView.class);
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.desc_layout, "field 'descLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_hamkari_load_btn, "field 'cancelHamkariBtn' and method 'setCancelHamkariBtn'");
    target.cancelHamkariBtn = Utils.castView(view, R.id.cancel_hamkari_load_btn, "field 'cancelHamkariBtn'", CardView.class);
    cancelHamkariBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCancelHamkariBtn();
      }
    });
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv_details_fragment, "field 'viewsTv'", TextView.class);
    // offerPriceCardBtn is bound as a field only, with no listener; the offer price click is wired
    // separately to offer_price_btn below.
    target.offerPriceCardBtn = Utils.findRequiredViewAsType(source, R.id.offer_price_card_btn, "field 'offerPriceCardBtn'", CardView.class);
    target.offerPriceBtnTv = Utils.findRequiredViewAsType(source, R.id.offer_price_btn_tv, "field 'offerPriceBtnTv'", TextView.class);
    target.safiLayout = Utils.findRequiredViewAsType(source, R.id.safi_layout, "field 'safiLayout'", LinearLayout.class);
    target.txtSafi = Utils.findRequiredViewAsType(source, R.id.driver_safi_tv, "field 'txtSafi'", TextView.class);
    // offer_price_btn has a handler but no fragment field, so it is reachable afterwards only
    // through offerPriceBtnView.
    view = Utils.findRequiredView(source, R.id.offer_price_btn, "method 'setOfferPriceBtn'");
    offerPriceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOfferPriceBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoadDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means any later unbind call sees null and throws, instead of
    // clearing fields twice.
    this.target = null;

    target.closeBtn = null;
    target.bookmarkBtn = null;
    target.callBtn = null;
    target.requestBtn = null;
    target.requestBtnText = null;
    target.originCityTV = null;
    target.destinationCityTV = null;
    target.loadingTimeTV = null;
    target.vehicleTV = null;
    target.barbarTV = null;
    target.loadOwnerTV = null;
    target.loadStatusTV = null;
    target.loadDescTV = null;
    target.descLayout = null;
    target.cancelHamkariBtn = null;
    target.viewsTv = null;
    target.offerPriceCardBtn = null;
    target.offerPriceBtnTv = null;
    target.safiLayout = null;
    target.txtSafi = null;

    // Removing the listeners matters because each anonymous listener captures target, so leaving
    // them on the views would keep the fragment reachable from its views.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    bookmarkBtnView.setOnClickListener(null);
    bookmarkBtnView = null;
    callBtnView.setOnClickListener(null);
    callBtnView = null;
    requestBtnView.setOnClickListener(null);
    requestBtnView = null;
    cancelHamkariBtnView.setOnClickListener(null);
    cancelHamkariBtnView = null;
    offerPriceBtnView.setOnClickListener(null);
    offerPriceBtnView = null;
  }
}
