package co.caldefen.driver.databinding;

// Binding of layout/activity_load_detail, hand-written like the data binding compiler's output.

public abstract class ActivityLoadDetailBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.LinearLayout lytLoadDetailRoot;
    public final co.caldefen.driver.databinding.ToolbarLoadDetailBinding toolbarLoadDetailInclude;
    public final com.facebook.shimmer.ShimmerFrameLayout H;
    public final android.widget.LinearLayout C;
    public final androidx.core.widget.NestedScrollView o;
    public final android.widget.LinearLayout lytLoadDetailContent;
    public final android.widget.TextView tvLoadOrigin;
    public final android.widget.TextView tvLoadDestination;
    public final android.widget.TextView tvLoadVehicle;
    public final android.widget.TextView tvLoadPrice;
    public final android.widget.TextView tvLoadDescription;
    public final android.widget.TextView tvLoadOwner;
    public final android.widget.RatingBar F;
    public final android.widget.Button B;
    public final android.widget.LinearLayout E;
    public final android.widget.Button btnCallOwner;
    public final android.widget.Button btnOfferPrice;
    public final android.widget.TextView tvLoadDriverRequest;
    public final androidx.recyclerview.widget.RecyclerView rvLoadComments;

    protected ActivityLoadDetailBinding(Object component, android.view.View root, int localFieldCount, android.widget.LinearLayout lytLoadDetailRoot, co.caldefen.driver.databinding.ToolbarLoadDetailBinding toolbarLoadDetailInclude, com.facebook.shimmer.ShimmerFrameLayout H, android.widget.LinearLayout C, androidx.core.widget.NestedScrollView o, android.widget.LinearLayout lytLoadDetailContent, android.widget.TextView tvLoadOrigin, android.widget.TextView tvLoadDestination, android.widget.TextView tvLoadVehicle, android.widget.TextView tvLoadPrice, android.widget.TextView tvLoadDescription, android.widget.TextView tvLoadOwner, android.widget.RatingBar F, android.widget.Button B, android.widget.LinearLayout E, android.widget.Button btnCallOwner, android.widget.Button btnOfferPrice, android.widget.TextView tvLoadDriverRequest, androidx.recyclerview.widget.RecyclerView rvLoadComments) {
        super(component, root, localFieldCount);
        this.lytLoadDetailRoot = lytLoadDetailRoot;
        this.toolbarLoadDetailInclude = toolbarLoadDetailInclude;
        this.H = H;
        this.C = C;
        this.o = o;
        this.lytLoadDetailContent = lytLoadDetailContent;
        this.tvLoadOrigin = tvLoadOrigin;
        this.tvLoadDestination = tvLoadDestination;
        this.tvLoadVehicle = tvLoadVehicle;
        this.tvLoadPrice = tvLoadPrice;
        this.tvLoadDescription = tvLoadDescription;
        this.tvLoadOwner = tvLoadOwner;
        this.F = F;
        this.B = B;
        this.E = E;
        this.btnCallOwner = btnCallOwner;
        this.btnOfferPrice = btnOfferPrice;
        this.tvLoadDriverRequest = tvLoadDriverRequest;
        this.rvLoadComments = rvLoadComments;
    }
    public abstract void s(co.caldefen.driver.ui.loaddetail.LoadDetailActivity value);
}
