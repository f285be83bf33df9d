package com.microsoft.clarity.q3;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_load_detail.
public class p extends o {
    public co.caldefen.driver.ui.loaddetail.LoadDetailViewModel b0;
    public co.caldefen.driver.ui.loaddetail.LoadDetailActivity activity;
    public long r0 = -1;

    public p(View root) {
        super(null, root, 2,
                (android.widget.LinearLayout) root.findViewById(R.id.lyt_load_detail_root),
                new g5(root.findViewById(R.id.toolbar_load_detail_include)),
                (com.facebook.shimmer.ShimmerFrameLayout) root.findViewById(R.id.shimmer_load_detail),
                (android.widget.LinearLayout) root.findViewById(R.id.lyt_load_detail_loading),
                (androidx.core.widget.NestedScrollView) root.findViewById(R.id.scroll_load_detail),
                (android.widget.LinearLayout) root.findViewById(R.id.lyt_load_detail_content),
                (android.widget.TextView) root.findViewById(R.id.tv_load_origin),
                (android.widget.TextView) root.findViewById(R.id.tv_load_destination),
                (android.widget.TextView) root.findViewById(R.id.tv_load_vehicle),
                (android.widget.TextView) root.findViewById(R.id.tv_load_price),
                (android.widget.TextView) root.findViewById(R.id.tv_load_description),
                (android.widget.TextView) root.findViewById(R.id.tv_load_owner),
                (android.widget.RatingBar) root.findViewById(R.id.rating_load_owner),
                (android.widget.Button) root.findViewById(R.id.btn_returning_loads),
                (android.widget.LinearLayout) root.findViewById(R.id.lyt_load_detail_actions),
                (android.widget.Button) root.findViewById(R.id.btn_call_owner),
                (android.widget.Button) root.findViewById(R.id.btn_offer_price),
                (android.widget.TextView) root.findViewById(R.id.tv_load_driver_request),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.rv_load_comments));
        setContainedBinding(toolbarLoadDetailInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { r0 = 0xbL; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return r0 != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) { set_b0((co.caldefen.driver.ui.loaddetail.LoadDetailViewModel) variable); return true; }
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.loaddetail.LoadDetailActivity) variable); return true; }
        return false;
    }
    private void set_b0(co.caldefen.driver.ui.loaddetail.LoadDetailViewModel value) {
        updateRegistration(1, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.b0 = value;
        synchronized (this) { r0 |= 0x2L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    private void set_activity(co.caldefen.driver.ui.loaddetail.LoadDetailActivity value) {
        this.activity = value;
        synchronized (this) { r0 |= 0x4L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void s(co.caldefen.driver.ui.loaddetail.LoadDetailActivity value) { set_activity(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 1) { synchronized (this) { r0 |= 0x2L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = r0; r0 = 0; }
        final co.caldefen.driver.ui.loaddetail.LoadDetailViewModel b0_ = this.b0;
        final co.caldefen.driver.ui.loaddetail.LoadDetailActivity activity_ = this.activity;
        if ((dirty & 0x4L) != 0) btnCallOwner.setOnClickListener(activity_ == null ? null : v -> activity_.dialCallPhone());
        if ((dirty & 0x4L) != 0) btnOfferPrice.setOnClickListener(activity_ == null ? null : v -> activity_.showSendOfferPriceDialog());
        if ((dirty & 0x4L) != 0) toolbarLoadDetailInclude.o.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
        if ((dirty & 0x4L) != 0) toolbarLoadDetailInclude.imgToolbarBookmark.setOnClickListener(activity_ == null ? null : v -> activity_.toggleSavedLoad());
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadOrigin, b0_.getOrigin());
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadDestination, b0_.getDestination());
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadVehicle, b0_.getVehicle());
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadPrice, b0_.getPrice());
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadDescription, b0_.getDescription());
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadOwner, b0_.getOwnerName());
        if ((dirty & 0x2L) != 0 && b0_ != null) F.setRating(b0_.getOwnerRating());
        if ((dirty & 0x2L) != 0 && b0_ != null) tvLoadDriverRequest.setVisibility(b0_.getRequested() ? View.VISIBLE : View.GONE);
        if ((dirty & 0x2L) != 0 && b0_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadDriverRequest, b0_.getOfferPrice() == null ? "درخواست این بار را داده‌اید" : String.format("پیشنهاد شما: %,d تومان", Long.parseLong(b0_.getOfferPrice())));
        if ((dirty & 0x2L) != 0 && b0_ != null) toolbarLoadDetailInclude.imgToolbarBookmark.setImageResource(b0_.getNotSaved() ? android.R.drawable.btn_star_big_off : android.R.drawable.btn_star_big_on);
        executeBindingsOn(toolbarLoadDetailInclude);
    }
}
