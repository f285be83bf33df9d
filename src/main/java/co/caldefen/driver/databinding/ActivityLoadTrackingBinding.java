/*
 * Holds the back image, swipe-to-refresh container and recycler of the load tracking layout as
 * final fields set once through the protected constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_load_tracking.

public abstract class ActivityLoadTrackingBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshTracking;
    public final androidx.recyclerview.widget.RecyclerView recyclerTracking;

    protected ActivityLoadTrackingBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshTracking, androidx.recyclerview.widget.RecyclerView recyclerTracking) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.swipeRefreshTracking = swipeRefreshTracking;
        this.recyclerTracking = recyclerTracking;
    }
    /**
     * Only the view model gets a typed setter; the activity reaches the concrete binding through
     * setVariable.
     */
    public abstract void setViewModel(co.caldefen.driver.ui.tracking.LoadTrackingViewModel value);
}
