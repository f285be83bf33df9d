package com.microsoft.clarity.q3;

// Binding of layout/item_near_load, hand-written like the data binding compiler's output.

public abstract class m4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvNearLoadOrigin;
    public final android.widget.TextView tvNearLoadDestination;
    public final android.widget.TextView tvNearLoadVehicle;
    public final android.widget.TextView tvNearLoadDate;
    public final android.widget.TextView tvNearLoadPrice;

    protected m4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvNearLoadOrigin, android.widget.TextView tvNearLoadDestination, android.widget.TextView tvNearLoadVehicle, android.widget.TextView tvNearLoadDate, android.widget.TextView tvNearLoadPrice) {
        super(component, root, localFieldCount);
        this.tvNearLoadOrigin = tvNearLoadOrigin;
        this.tvNearLoadDestination = tvNearLoadDestination;
        this.tvNearLoadVehicle = tvNearLoadVehicle;
        this.tvNearLoadDate = tvNearLoadDate;
        this.tvNearLoadPrice = tvNearLoadPrice;
    }
}
