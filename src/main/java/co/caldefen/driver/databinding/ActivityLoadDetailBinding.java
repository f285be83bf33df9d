/*
 * Holds typed references to the load detail screen: a loading shimmer, a scrolling content area
 * with route, vehicle, price, description and owner details, an action row, a driver-request note
 * and a comments list. The concrete subclass looks up every view, builds the nested toolbar
 * binding and passes all of them to the protected constructor, which stores them as final fields.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_load_detail.

public abstract class ActivityLoadDetailBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout lytLoadDetailRoot;
    /**
     * A nested binding, not a view. Its back and bookmark images get their listeners and the
     * bookmark icon from the concrete binding's bind pass.
     */
    public final co.caldefen.driver.databinding.ToolbarLoadDetailBinding toolbarLoadDetailInclude;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLoadDetail;
    public final android.widget.LinearLayout lytLoadDetailLoading;
    public final androidx.core.widget.NestedScrollView scrollLoadDetail;
    public final android.widget.LinearLayout lytLoadDetailContent;
    public final android.widget.TextView tvLoadOrigin;
    public final android.widget.TextView tvLoadDestination;
    public final android.widget.TextView tvLoadVehicle;
    public final android.widget.TextView tvLoadPrice;
    public final android.widget.TextView tvLoadDescription;
    public final android.widget.TextView tvLoadOwner;
    /**
     * Receives the owner rating as a float from the view model during a bind pass.
     */
    public final android.widget.RatingBar ratingLoadOwner;
    public final android.widget.Button btnReturningLoads;
    public final android.widget.LinearLayout lytLoadDetailActions;
    public final android.widget.Button btnCallOwner;
    public final android.widget.Button btnOfferPrice;
    /**
     * Made visible only when the view model reports a request. It then shows either a fixed
     * message or the offered price.
     */
    public final android.widget.TextView tvLoadDriverRequest;
    public final androidx.recyclerview.widget.RecyclerView rvLoadComments;

    /**
     * The call site must pass views in this parameter order, because each argument is stored into
     * the field of the same name.
     */
    protected ActivityLoadDetailBinding(Object component, android.view.View root, int localFieldCount, android.widget.LinearLayout lytLoadDetailRoot, co.caldefen.driver.databinding.ToolbarLoadDetailBinding toolbarLoadDetailInclude, com.facebook.shimmer.ShimmerFrameLayout shimmerLoadDetail, android.widget.LinearLayout lytLoadDetailLoading, androidx.core.widget.NestedScrollView scrollLoadDetail, android.widget.LinearLayout lytLoadDetailContent, android.widget.TextView tvLoadOrigin, android.widget.TextView tvLoadDestination, android.widget.TextView tvLoadVehicle, android.widget.TextView tvLoadPrice, android.widget.TextView tvLoadDescription, android.widget.TextView tvLoadOwner, android.widget.RatingBar ratingLoadOwner, android.widget.Button btnReturningLoads, android.widget.LinearLayout lytLoadDetailActions, android.widget.Button btnCallOwner, android.widget.Button btnOfferPrice, android.widget.TextView tvLoadDriverRequest, androidx.recyclerview.widget.RecyclerView rvLoadComments) {
        super(component, root, localFieldCount);
        this.lytLoadDetailRoot = lytLoadDetailRoot;
        this.toolbarLoadDetailInclude = toolbarLoadDetailInclude;
        this.shimmerLoadDetail = shimmerLoadDetail;
        this.lytLoadDetailLoading = lytLoadDetailLoading;
        this.scrollLoadDetail = scrollLoadDetail;
        this.lytLoadDetailContent = lytLoadDetailContent;
        this.tvLoadOrigin = tvLoadOrigin;
        this.tvLoadDestination = tvLoadDestination;
        this.tvLoadVehicle = tvLoadVehicle;
        this.tvLoadPrice = tvLoadPrice;
        this.tvLoadDescription = tvLoadDescription;
        this.tvLoadOwner = tvLoadOwner;
        this.ratingLoadOwner = ratingLoadOwner;
        this.btnReturningLoads = btnReturningLoads;
        this.lytLoadDetailActions = lytLoadDetailActions;
        this.btnCallOwner = btnCallOwner;
        this.btnOfferPrice = btnOfferPrice;
        this.tvLoadDriverRequest = tvLoadDriverRequest;
        this.rvLoadComments = rvLoadComments;
    }
    /**
     * The activity is the only variable with a typed setter here; the view model reaches the
     * concrete binding through setVariable and its id.
     */
    public abstract void setActivity(co.caldefen.driver.ui.loaddetail.LoadDetailActivity value);
}
