/*
 * Wires a LoadDetailsFragment to its inflated layout. The constructor looks up each required view
 * by id in the source view, casts it to the declared widget class and stores it in a fragment
 * field. For seven views it also installs a debounced click listener that forwards to a fragment
 * method. The binding keeps the fragment and those seven clickable views so that unbind can later
 * null every field and detach every listener. The constructor runs on the UI thread once the
 * layout exists, and unbind may be called only once; a second call throws.
 */
package co.caldefen.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.caldefen.driver.R;

import com.google.android.gms.maps.MapView;

/**
 * Implements Unbinder so its owner can release all these views with a single unbind call; one
 * instance binds one source view hierarchy.
 */
public class LoadDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private LoadDetailsFragment target;

    /**
     * Each of these seven fields keeps a view that got a click listener, so unbind can clear that
     * listener even where the fragment has no matching field, as with the offer price button.
     */
    private View closeBtnView;

    private View bookmarkBtnView;

    private View callBtnView;

    private View requestBtnView;

    private View shareCardBtnView;

    private View moreCommentsTvBtnView;

    private View offerPriceBtnView;

    /**
     * Every id must exist in source and have the expected widget class. A missing view or a wrong
     * type makes Utils throw with the quoted description naming the field or method, so a layout
     * change that drops or retypes any of these ids fails here rather than later.
     */
    @UiThread
    public LoadDetailsFragment_ViewBinding(final LoadDetailsFragment target, View source) {
        this.target = target;

        View view;
        // The same view both fills the fragment field and receives the click handler, so it is
        // looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'closeFragment'");
        target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        closeBtnView = view;
        // The debouncing listener drops a second click that arrives before its posted re-enable
        // runs, so a fast double tap calls closeFragment only once. The anonymous class captures
        // the final target parameter, which is why unbind must remove it.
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
        // The share icon is only stored; no click handler is attached to it here, unlike the share
        // card button further down.
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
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
        // Display-only views: findRequiredViewAsType combines the find and the cast, with the same
        // failure rules as the click-bound views.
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
        view = Utils.findRequiredView(source, R.id.share_load_btn, "field 'shareCardBtn' and method 'showShareLoadDialog'");
        target.shareCardBtn = Utils.castView(view, R.id.share_load_btn, "field 'shareCardBtn'", CardView.class);
        shareCardBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showShareLoadDialog();
            }
        });
        target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv_details_fragment, "field 'viewsTv'", TextView.class);
        // These two alarm layouts are kept as plain View with no cast, so any widget class in the
        // layout satisfies them.
        target.notConfirmedAlarmLayout = Utils.findRequiredView(source, R.id.not_confirmed_alarm_layout, "field 'notConfirmedAlarmLayout'");
        target.confirmedAlarmLayout = Utils.findRequiredView(source, R.id.confirmed_alarm_layout, "field 'confirmedAlarmLayout'");
        // The offer price card is stored without a listener; its click is handled on the separate
        // offer_price_btn view bound at the end of the constructor.
        target.offerPriceCardBtn = Utils.findRequiredViewAsType(source, R.id.offer_price_card_btn, "field 'offerPriceCardBtn'", CardView.class);
        target.offerPriceBtnTv = Utils.findRequiredViewAsType(source, R.id.offer_price_btn_tv, "field 'offerPriceBtnTv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.ratingValTv = Utils.findRequiredViewAsType(source, R.id.rating_val_tv, "field 'ratingValTv'", TextView.class);
        target.ratingTextTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTextTv'", TextView.class);
        target.ratingProgressBar = Utils.findRequiredViewAsType(source, R.id.rating_progress_bar, "field 'ratingProgressBar'", ProgressBar.class);
        target.noRatingTv = Utils.findRequiredViewAsType(source, R.id.no_rating_tv, "field 'noRatingTv'", TextView.class);
        target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.rating_layout, "field 'ratingLayout'", RelativeLayout.class);
        target.ratingContentLayout = Utils.findRequiredViewAsType(source, R.id.rating_content_layout, "field 'ratingContentLayout'", RelativeLayout.class);
        target.numberOfComments = Utils.findRequiredViewAsType(source, R.id.number_of_comments, "field 'numberOfComments'", TextView.class);
        target.driverCommentsLayout = Utils.findRequiredViewAsType(source, R.id.driver_comments_layout, "field 'driverCommentsLayout'", LinearLayout.class);
        target.driverCommentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'driverCommentsRecyclerView'", RecyclerView.class);
        target.driverCommentsProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'driverCommentsProgressBar'", ProgressBar.class);
        target.newRatingBar = Utils.findRequiredViewAsType(source, R.id.new_rating, "field 'newRatingBar'", RatingBar.class);
        view = Utils.findRequiredView(source, R.id.more_comments_tv_btn, "field 'moreCommentsTvBtn' and method 'setMoreCommentsTvBtn'");
        target.moreCommentsTvBtn = Utils.castView(view, R.id.more_comments_tv_btn, "field 'moreCommentsTvBtn'", TextView.class);
        moreCommentsTvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setMoreCommentsTvBtn();
            }
        });
        target.noCommentsTv = Utils.findRequiredViewAsType(source, R.id.no_comments_tv, "field 'noCommentsTv'", TextView.class);
        target.confirmedLayout = Utils.findRequiredViewAsType(source, R.id.confirmed_linear_layout, "field 'confirmedLayout'", LinearLayout.class);
        target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyNameTv'", TextView.class);
        target.policeAlarmTv = Utils.findRequiredViewAsType(source, R.id.police_alarm_tv, "field 'policeAlarmTv'", TextView.class);
        // layout_map and showMap are plain View references, while map below must be a Google Maps
        // MapView or the cast fails.
        target.layout_map = Utils.findRequiredView(source, R.id.layout_map, "field 'layout_map'");
        target.showMap = Utils.findRequiredView(source, R.id.showmap_card, "field 'showMap'");
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        target.typeRole = Utils.findRequiredViewAsType(source, R.id.type_role_tv, "field 'typeRole'", TextView.class);
        target.authLyt = Utils.findRequiredViewAsType(source, R.id.auth_lyt, "field 'authLyt'", RelativeLayout.class);
        target.safiLayout = Utils.findRequiredViewAsType(source, R.id.safi_layout, "field 'safiLayout'", LinearLayout.class);
        target.txtSafi = Utils.findRequiredViewAsType(source, R.id.driver_safi_tv, "field 'txtSafi'", TextView.class);
        // This view is bound only for its click: the description names just the method, and
        // nothing is written into the fragment.
        view = Utils.findRequiredView(source, R.id.offer_price_btn, "method 'setOfferPriceBtn'");
        offerPriceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOfferPriceBtn();
            }
        });
    }

    /**
     * CallSuper requires any subclass override to call this method so the fields and listeners are
     * still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the nulling below can still reach the
        // fragment.
        LoadDetailsFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the fragment from holding the old view hierarchy; any
        // later use of these fields in the fragment sees null.
        target.closeBtn = null;
        target.bookmarkBtn = null;
        target.shareBtn = null;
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
        target.shareCardBtn = null;
        target.viewsTv = null;
        target.notConfirmedAlarmLayout = null;
        target.confirmedAlarmLayout = null;
        target.offerPriceCardBtn = null;
        target.offerPriceBtnTv = null;
        target.ratingBar = null;
        target.ratingValTv = null;
        target.ratingTextTv = null;
        target.ratingProgressBar = null;
        target.noRatingTv = null;
        target.ratingLayout = null;
        target.ratingContentLayout = null;
        target.numberOfComments = null;
        target.driverCommentsLayout = null;
        target.driverCommentsRecyclerView = null;
        target.driverCommentsProgressBar = null;
        target.newRatingBar = null;
        target.moreCommentsTvBtn = null;
        target.noCommentsTv = null;
        target.confirmedLayout = null;
        target.companyNameTv = null;
        target.policeAlarmTv = null;
        target.layout_map = null;
        target.showMap = null;
        target.map = null;
        target.typeRole = null;
        target.authLyt = null;
        target.safiLayout = null;
        target.txtSafi = null;

        // Removing the listeners drops the views' references to the anonymous listeners, and
        // through them to the captured fragment; the view fields are then nulled so this binding
        // holds nothing either.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        bookmarkBtnView.setOnClickListener(null);
        bookmarkBtnView = null;
        callBtnView.setOnClickListener(null);
        callBtnView = null;
        requestBtnView.setOnClickListener(null);
        requestBtnView = null;
        shareCardBtnView.setOnClickListener(null);
        shareCardBtnView = null;
        moreCommentsTvBtnView.setOnClickListener(null);
        moreCommentsTvBtnView = null;
        offerPriceBtnView.setOnClickListener(null);
        offerPriceBtnView = null;
    }
}
