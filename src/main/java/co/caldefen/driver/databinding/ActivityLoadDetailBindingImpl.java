/*
 * Binds the load detail layout to a view model and its activity. setVariable routes each id to a
 * setter that stores the value, raises a dirty bit and requests a rebind. executeBindings then
 * snapshots and clears the bits and refreshes only the views tied to the raised ones. Activity bit
 * 0x4 drives the click listeners. View-model bit 0x2 drives the texts, rating, visibility and
 * bookmark icon, and the view model's own change events raise 0x2 again through observed slot 1.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_load_detail.
public class ActivityLoadDetailBindingImpl extends ActivityLoadDetailBinding {
    public co.caldefen.driver.ui.loaddetail.LoadDetailViewModel viewModel;
    public co.caldefen.driver.ui.loaddetail.LoadDetailActivity activity;
    /**
     * Bit 0x2 marks the view model and 0x4 the activity; the initial all-ones value is replaced in
     * the constructor.
     */
    public long mDirtyFlags = -1;

    public ActivityLoadDetailBindingImpl(View root) {
        super(null, root, 2,
                root.findViewById(R.id.lyt_load_detail_root),
                new ToolbarLoadDetailBindingImpl(root.findViewById(R.id.toolbar_load_detail_include)),
                root.findViewById(R.id.shimmer_load_detail),
                root.findViewById(R.id.lyt_load_detail_loading),
                root.findViewById(R.id.scroll_load_detail),
                root.findViewById(R.id.lyt_load_detail_content),
                root.findViewById(R.id.tv_load_origin),
                root.findViewById(R.id.tv_load_destination),
                root.findViewById(R.id.tv_load_vehicle),
                root.findViewById(R.id.tv_load_price),
                root.findViewById(R.id.tv_load_description),
                root.findViewById(R.id.tv_load_owner),
                root.findViewById(R.id.rating_load_owner),
                root.findViewById(R.id.btn_returning_loads),
                root.findViewById(R.id.lyt_load_detail_actions),
                root.findViewById(R.id.btn_call_owner),
                root.findViewById(R.id.btn_offer_price),
                root.findViewById(R.id.tv_load_driver_request),
                root.findViewById(R.id.rv_load_comments));
        // Links the toolbar binding to this one, so a rebind request from it is handled here, and
        // its pending work runs through executeBindingsOn at the end of each pass.
        setContainedBinding(toolbarLoadDetailInclude);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0xb is 0x1, 0x2 and 0x8, so the next pass refreshes the view-model views. The activity bit
     * 0x4 is raised only by set_activity, which is what installs the click listeners.
     */
    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0xbL; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }
    @Override public boolean updateRegistration(int localFieldId, androidx.databinding.Observable observable) { return super.updateRegistration(localFieldId, observable); }

    @Override public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false. A value of another type under a known id fails the cast
        // with ClassCastException.
        if (BR.viewModel == variableId) { set_viewModel((co.caldefen.driver.ui.loaddetail.LoadDetailViewModel) variable); return true; }
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.loaddetail.LoadDetailActivity) variable); return true; }
        return false;
    }
    private void set_viewModel(co.caldefen.driver.ui.loaddetail.LoadDetailViewModel value) {
        // Moves slot 1 to the new view model when it is Observable, or clears it with null
        // otherwise, so change events from a replaced model no longer dirty this binding.
        updateRegistration(1, value instanceof androidx.databinding.Observable ? (androidx.databinding.Observable) value : null);
        this.viewModel = value;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }
    private void set_activity(co.caldefen.driver.ui.loaddetail.LoadDetailActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x4L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override public void setActivity(co.caldefen.driver.ui.loaddetail.LoadDetailActivity value) { set_activity(value); }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change event from the observed view model, whatever its field id, marks bit 0x2, so
        // every view-model view is reset on the next pass.
        if (localFieldId == 1) { synchronized (this) { mDirtyFlags |= 0x2L; } return true; }
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        // Fields are copied to finals so the lambdas below capture the values of this pass, even
        // if a setter runs meanwhile.
        final co.caldefen.driver.ui.loaddetail.LoadDetailViewModel viewModel_ = this.viewModel;
        final co.caldefen.driver.ui.loaddetail.LoadDetailActivity activity_ = this.activity;
        // With a null activity each listener is cleared and taps do nothing; otherwise the lambda
        // keeps a reference to the activity.
        if ((dirty & 0x4L) != 0) btnCallOwner.setOnClickListener(activity_ == null ? null : v -> activity_.dialCallPhone());
        if ((dirty & 0x4L) != 0) btnOfferPrice.setOnClickListener(activity_ == null ? null : v -> activity_.showSendOfferPriceDialog());
        if ((dirty & 0x4L) != 0) toolbarLoadDetailInclude.imgToolbarBack.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
        if ((dirty & 0x4L) != 0) toolbarLoadDetailInclude.imgToolbarBookmark.setOnClickListener(activity_ == null ? null : v -> activity_.toggleSavedLoad());
        // A null view model skips these lines and leaves earlier text in place rather than
        // clearing it.
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadOrigin, viewModel_.getOrigin());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadDestination, viewModel_.getDestination());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadVehicle, viewModel_.getVehicle());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadPrice, viewModel_.getPrice());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadDescription, viewModel_.getDescription());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadOwner, viewModel_.getOwnerName());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) ratingLoadOwner.setRating(viewModel_.getOwnerRating());
        if ((dirty & 0x2L) != 0 && viewModel_ != null) tvLoadDriverRequest.setVisibility(viewModel_.getRequested() ? View.VISIBLE : View.GONE);
        // Without an offer price a fixed message is shown. Otherwise the string is parsed with
        // Long.parseLong, which throws NumberFormatException unless it is a whole number, and %,d
        // groups its digits by the default locale; for example, "1500000" becomes 1,500,000 under
        // an English locale.
        if ((dirty & 0x2L) != 0 && viewModel_ != null) androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLoadDriverRequest, viewModel_.getOfferPrice() == null ? "درخواست این بار را داده‌اید" : String.format("پیشنهاد شما: %,d تومان", Long.parseLong(viewModel_.getOfferPrice())));
        // getNotSaved true selects the platform's empty star, and false selects its filled star.
        if ((dirty & 0x2L) != 0 && viewModel_ != null) toolbarLoadDetailInclude.imgToolbarBookmark.setImageResource(viewModel_.getNotSaved() ? android.R.drawable.btn_star_big_off : android.R.drawable.btn_star_big_on);
        // Runs the toolbar's own pending bindings after this pass has changed its views.
        executeBindingsOn(toolbarLoadDetailInclude);
    }
}
