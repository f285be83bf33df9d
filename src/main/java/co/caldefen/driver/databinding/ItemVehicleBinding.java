/*
 * Gives direct access to the single vehicle-name text view of item_vehicle, supplied by the
 * concrete subclass.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_vehicle.

public abstract class ItemVehicleBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemVehicleName;

    protected ItemVehicleBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemVehicleName) {
        super(component, root, localFieldCount);
        this.tvItemVehicleName = tvItemVehicleName;
    }
}
