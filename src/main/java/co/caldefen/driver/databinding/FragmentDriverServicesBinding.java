/*
 * Holds the driver services screen's title text and its recycler view. The binding sets no adapter
 * or layout manager on the list, so a caller has to attach them.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_driver_services.

public abstract class FragmentDriverServicesBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvDriverServicesTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerDriverServices;

    protected FragmentDriverServicesBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvDriverServicesTitle, androidx.recyclerview.widget.RecyclerView recyclerDriverServices) {
        super(component, root, localFieldCount);
        this.tvDriverServicesTitle = tvDriverServicesTitle;
        this.recyclerDriverServices = recyclerDriverServices;
    }
}
