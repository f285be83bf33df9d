package com.microsoft.clarity.q3;

// Binding of layout/item_marked_load, hand-written like the data binding compiler's output.

public abstract class k4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvMarkedLoadOrigin;
    public final android.widget.TextView tvMarkedLoadDestination;
    public final android.widget.TextView tvMarkedLoadVehicle;
    public final android.widget.TextView tvMarkedLoadDate;
    public final android.widget.TextView tvMarkedLoadPrice;

    protected k4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvMarkedLoadOrigin, android.widget.TextView tvMarkedLoadDestination, android.widget.TextView tvMarkedLoadVehicle, android.widget.TextView tvMarkedLoadDate, android.widget.TextView tvMarkedLoadPrice) {
        super(component, root, localFieldCount);
        this.tvMarkedLoadOrigin = tvMarkedLoadOrigin;
        this.tvMarkedLoadDestination = tvMarkedLoadDestination;
        this.tvMarkedLoadVehicle = tvMarkedLoadVehicle;
        this.tvMarkedLoadDate = tvMarkedLoadDate;
        this.tvMarkedLoadPrice = tvMarkedLoadPrice;
    }
}
