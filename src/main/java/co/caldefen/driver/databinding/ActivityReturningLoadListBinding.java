/*
 * Holds final references to the five views of the returning-load list layout, set once from the
 * subclass's id lookups. It declares setViewModel so callers can hand over a
 * ReturningLoadListViewModel without knowing the concrete binding class.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_returning_load_list.

public abstract class ActivityReturningLoadListBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView tvReturningTitle;
    public final android.widget.TextView tvReturningRoute;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshReturning;
    public final androidx.recyclerview.widget.RecyclerView recyclerReturningLoads;

    protected ActivityReturningLoadListBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView tvReturningTitle, android.widget.TextView tvReturningRoute, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshReturning, androidx.recyclerview.widget.RecyclerView recyclerReturningLoads) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.tvReturningTitle = tvReturningTitle;
        this.tvReturningRoute = tvReturningRoute;
        this.swipeRefreshReturning = swipeRefreshReturning;
        this.recyclerReturningLoads = recyclerReturningLoads;
    }
    /**
     * Implemented by the subclass, which stores the model and registers it for change callbacks
     * when it is an Observable.
     */
    public abstract void setViewModel(co.caldefen.driver.ui.returning.ReturningLoadListViewModel value);
}
