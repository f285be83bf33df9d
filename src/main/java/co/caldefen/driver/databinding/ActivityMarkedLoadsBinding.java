/*
 * Holds the back image, the marked-loads recycler and the empty-list text of the marked loads
 * layout, stored once through the protected constructor. Typed setters exist for the view model
 * and the activity.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_marked_loads.

public abstract class ActivityMarkedLoadsBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.recyclerview.widget.RecyclerView recyclerMarkedLoads;
    public final android.widget.TextView tvMarkedLoadsEmpty;

    protected ActivityMarkedLoadsBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.recyclerview.widget.RecyclerView recyclerMarkedLoads, android.widget.TextView tvMarkedLoadsEmpty) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.recyclerMarkedLoads = recyclerMarkedLoads;
        this.tvMarkedLoadsEmpty = tvMarkedLoadsEmpty;
    }
    /**
     * The adapter has no typed setter here and is set through setVariable in the concrete binding.
     */
    public abstract void setViewModel(co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel value);
    public abstract void setActivity(co.caldefen.driver.ui.markedloads.MarkedLoadsActivity value);
}
