package com.microsoft.clarity.q3;

// Binding of layout/item_returning_load, hand-written like the data binding compiler's output.

public abstract class u4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvReturningLoadOrigin;
    public final android.widget.TextView tvReturningLoadDestination;
    public final android.widget.TextView tvReturningLoadVehicle;
    public final android.widget.TextView tvReturningLoadDate;
    public final android.widget.TextView tvReturningLoadPrice;

    protected u4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvReturningLoadOrigin, android.widget.TextView tvReturningLoadDestination, android.widget.TextView tvReturningLoadVehicle, android.widget.TextView tvReturningLoadDate, android.widget.TextView tvReturningLoadPrice) {
        super(component, root, localFieldCount);
        this.tvReturningLoadOrigin = tvReturningLoadOrigin;
        this.tvReturningLoadDestination = tvReturningLoadDestination;
        this.tvReturningLoadVehicle = tvReturningLoadVehicle;
        this.tvReturningLoadDate = tvReturningLoadDate;
        this.tvReturningLoadPrice = tvReturningLoadPrice;
    }
}
