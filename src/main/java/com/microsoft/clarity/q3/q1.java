package com.microsoft.clarity.q3;

// Binding of layout/fragment_filter_load, hand-written like the data binding compiler's output.

public abstract class q1 extends androidx.databinding.ViewDataBinding {
    public final android.widget.Button btnFilterOrigin;
    public final android.widget.Button btnFilterDestination;
    public final android.widget.Button btnFilterVehicle;
    public final androidx.appcompat.widget.SwitchCompat x_2;
    public final androidx.recyclerview.widget.RecyclerView v;
    public final android.widget.Button btnFilterSearch;

    protected q1(Object component, android.view.View root, int localFieldCount, android.widget.Button btnFilterOrigin, android.widget.Button btnFilterDestination, android.widget.Button btnFilterVehicle, androidx.appcompat.widget.SwitchCompat x_2, androidx.recyclerview.widget.RecyclerView v, android.widget.Button btnFilterSearch) {
        super(component, root, localFieldCount);
        this.btnFilterOrigin = btnFilterOrigin;
        this.btnFilterDestination = btnFilterDestination;
        this.btnFilterVehicle = btnFilterVehicle;
        this.x_2 = x_2;
        this.v = v;
        this.btnFilterSearch = btnFilterSearch;
    }
    public abstract void s(co.caldefen.driver.ui.loadfilter.FilterLoadViewModel value);
}
