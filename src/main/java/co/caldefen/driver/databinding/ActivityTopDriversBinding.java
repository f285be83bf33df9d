/*
 * Holds final references to the back button, title, list and progress bar of the top-drivers
 * layout, set once from the subclass's id lookups. It also declares setViewModel so callers can
 * hand over a TopDriversViewModel through this abstract type. The subclass stores the model and
 * registers it for change callbacks when it is an Observable.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_top_drivers.

public abstract class ActivityTopDriversBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView tvTopDriversTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerTopDrivers;
    public final android.widget.ProgressBar progressTopDrivers;

    protected ActivityTopDriversBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView tvTopDriversTitle, androidx.recyclerview.widget.RecyclerView recyclerTopDrivers, android.widget.ProgressBar progressTopDrivers) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.tvTopDriversTitle = tvTopDriversTitle;
        this.recyclerTopDrivers = recyclerTopDrivers;
        this.progressTopDrivers = progressTopDrivers;
    }
    public abstract void setViewModel(co.caldefen.driver.ui.topdrivers.TopDriversViewModel value);
}
