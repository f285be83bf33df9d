package com.microsoft.clarity.q3;

// Binding of layout/item_vehicle, hand-written like the data binding compiler's output.

public abstract class a5 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemVehicleName;

    protected a5(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemVehicleName) {
        super(component, root, localFieldCount);
        this.tvItemVehicleName = tvItemVehicleName;
    }
}
