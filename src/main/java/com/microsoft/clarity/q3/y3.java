package com.microsoft.clarity.q3;

// Binding of layout/item_barbars, hand-written like the data binding compiler's output.

public abstract class y3 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemBarbarName;

    protected y3(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemBarbarName) {
        super(component, root, localFieldCount);
        this.tvItemBarbarName = tvItemBarbarName;
    }
}
