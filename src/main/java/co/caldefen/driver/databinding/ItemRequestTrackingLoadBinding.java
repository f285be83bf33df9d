/*
 * Holds the views of a tracking request row, three text views for owner, description and state and
 * two buttons for accept and deny, as public final fields set once by the protected constructor
 * after ViewDataBinding receives component, root and field count.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_request_tracking_load.

public abstract class ItemRequestTrackingLoadBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemTrackingOwner;
    public final android.widget.TextView tvItemTrackingDesc;
    public final android.widget.TextView tvItemTrackingState;
    /**
     * The two buttons follow the three text views in the constructor's parameter order.
     */
    public final android.widget.Button btnItemTrackingAccept;
    public final android.widget.Button btnItemTrackingDeny;

    protected ItemRequestTrackingLoadBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemTrackingOwner, android.widget.TextView tvItemTrackingDesc, android.widget.TextView tvItemTrackingState, android.widget.Button btnItemTrackingAccept, android.widget.Button btnItemTrackingDeny) {
        super(component, root, localFieldCount);
        this.tvItemTrackingOwner = tvItemTrackingOwner;
        this.tvItemTrackingDesc = tvItemTrackingDesc;
        this.tvItemTrackingState = tvItemTrackingState;
        this.btnItemTrackingAccept = btnItemTrackingAccept;
        this.btnItemTrackingDeny = btnItemTrackingDeny;
    }
}
