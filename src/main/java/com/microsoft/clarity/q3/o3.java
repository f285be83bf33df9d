package com.microsoft.clarity.q3;

// Binding of layout/fragment_vehicle_dialog, hand-written like the data binding compiler's output.

public abstract class o3 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvVehicleDialogTitle;
    public final androidx.recyclerview.widget.RecyclerView rvVehicleList;

    protected o3(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvVehicleDialogTitle, androidx.recyclerview.widget.RecyclerView rvVehicleList) {
        super(component, root, localFieldCount);
        this.tvVehicleDialogTitle = tvVehicleDialogTitle;
        this.rvVehicleList = rvVehicleList;
    }
}
