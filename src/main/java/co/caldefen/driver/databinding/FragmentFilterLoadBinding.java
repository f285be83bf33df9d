/*
 * Exposes the load-filter screen's three choice buttons, its near-loads switch, its category list
 * and its search button. It also declares setViewModel, so callers can pass a FilterLoadViewModel
 * without knowing the implementing class.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_filter_load.

public abstract class FragmentFilterLoadBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.Button btnFilterOrigin;
    public final android.widget.Button btnFilterDestination;
    public final android.widget.Button btnFilterVehicle;
    public final androidx.appcompat.widget.SwitchCompat switchFilterNearLoads;
    public final androidx.recyclerview.widget.RecyclerView recyclerFilterCategories;
    public final android.widget.Button btnFilterSearch;

    /**
     * The three leading Button parameters share a type, so their position alone decides which
     * field becomes the origin, destination or vehicle button.
     */
    protected FragmentFilterLoadBinding(Object component, android.view.View root, int localFieldCount, android.widget.Button btnFilterOrigin, android.widget.Button btnFilterDestination, android.widget.Button btnFilterVehicle, androidx.appcompat.widget.SwitchCompat switchFilterNearLoads, androidx.recyclerview.widget.RecyclerView recyclerFilterCategories, android.widget.Button btnFilterSearch) {
        super(component, root, localFieldCount);
        this.btnFilterOrigin = btnFilterOrigin;
        this.btnFilterDestination = btnFilterDestination;
        this.btnFilterVehicle = btnFilterVehicle;
        this.switchFilterNearLoads = switchFilterNearLoads;
        this.recyclerFilterCategories = recyclerFilterCategories;
        this.btnFilterSearch = btnFilterSearch;
    }
    /**
     * The subclass stores the model, watches it when it is Observable, and refreshes the button
     * texts on the next rebind.
     */
    public abstract void setViewModel(co.caldefen.driver.ui.loadfilter.FilterLoadViewModel value);
}
