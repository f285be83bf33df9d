package com.microsoft.clarity.q3;

// Binding of layout/item_request_tracking_load, hand-written like the data binding compiler's output.

public abstract class q4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvRequestOwnerName;
    public final android.widget.TextView tvRequestDescription;
    public final android.widget.TextView tvItemTrackingState;
    public final android.widget.Button btnRequestAccept;
    public final android.widget.Button btnRequestDeny;

    protected q4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvRequestOwnerName, android.widget.TextView tvRequestDescription, android.widget.TextView tvItemTrackingState, android.widget.Button btnRequestAccept, android.widget.Button btnRequestDeny) {
        super(component, root, localFieldCount);
        this.tvRequestOwnerName = tvRequestOwnerName;
        this.tvRequestDescription = tvRequestDescription;
        this.tvItemTrackingState = tvItemTrackingState;
        this.btnRequestAccept = btnRequestAccept;
        this.btnRequestDeny = btnRequestDeny;
    }
}
