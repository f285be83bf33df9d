/*
 * Holds final references to a title text view and a list view of one inflated layout, set once by
 * the protected constructor, which passes the component, root and field count on to
 * ViewDataBinding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_vehicle_dialog.

public abstract class FragmentVehicleDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvVehicleDialogTitle;
    public final androidx.recyclerview.widget.RecyclerView rvVehicleList;

    protected FragmentVehicleDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvVehicleDialogTitle, androidx.recyclerview.widget.RecyclerView rvVehicleList) {
        super(component, root, localFieldCount);
        this.tvVehicleDialogTitle = tvVehicleDialogTitle;
        this.rvVehicleList = rvVehicleList;
    }
}
