package com.microsoft.clarity.q3;

// Binding of layout/item_top_drivers_header, hand-written like the data binding compiler's output.

public abstract class y4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvTopDriversHeader;

    protected y4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvTopDriversHeader) {
        super(component, root, localFieldCount);
        this.tvTopDriversHeader = tvTopDriversHeader;
    }
}
