/*
 * Holds five text views of a marked load row, origin, destination, vehicle, date and price, as
 * public final fields set once by the protected constructor after ViewDataBinding receives
 * component, root and field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_marked_load.

public abstract class ItemMarkedLoadBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Same field names as ItemNearLoadBinding, and those of ItemLoadBinding minus its header.
     */
    public final android.widget.TextView tvItemLoadOrigin;
    public final android.widget.TextView tvItemLoadDestination;
    public final android.widget.TextView tvItemLoadVehicle;
    public final android.widget.TextView tvItemLoadDate;
    public final android.widget.TextView tvItemLoadPrice;

    protected ItemMarkedLoadBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemLoadOrigin, android.widget.TextView tvItemLoadDestination, android.widget.TextView tvItemLoadVehicle, android.widget.TextView tvItemLoadDate, android.widget.TextView tvItemLoadPrice) {
        super(component, root, localFieldCount);
        this.tvItemLoadOrigin = tvItemLoadOrigin;
        this.tvItemLoadDestination = tvItemLoadDestination;
        this.tvItemLoadVehicle = tvItemLoadVehicle;
        this.tvItemLoadDate = tvItemLoadDate;
        this.tvItemLoadPrice = tvItemLoadPrice;
    }
}
