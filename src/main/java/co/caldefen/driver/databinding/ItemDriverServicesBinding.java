/*
 * Holds two image views and two text views of a driver-service row as public final fields,
 * assigned once by the protected constructor after ViewDataBinding receives component, root and
 * field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_driver_services.

public abstract class ItemDriverServicesBinding extends androidx.databinding.ViewDataBinding {
    /**
     * imgIcon and tvTitle are separate views from imgItemDriverService and
     * tvItemDriverServiceTitle, each found by its own id.
     */
    public final android.widget.ImageView imgIcon;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView imgItemDriverService;
    public final android.widget.TextView tvItemDriverServiceTitle;

    protected ItemDriverServicesBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgIcon, android.widget.TextView tvTitle, android.widget.ImageView imgItemDriverService, android.widget.TextView tvItemDriverServiceTitle) {
        super(component, root, localFieldCount);
        this.imgIcon = imgIcon;
        this.tvTitle = tvTitle;
        this.imgItemDriverService = imgItemDriverService;
        this.tvItemDriverServiceTitle = tvItemDriverServiceTitle;
    }
}
