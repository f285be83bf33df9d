package com.microsoft.clarity.q3;

// Binding of layout/item_city_dialog_picker, hand-written like the data binding compiler's output.

public abstract class a4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemCityName;

    protected a4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemCityName) {
        super(component, root, localFieldCount);
        this.tvItemCityName = tvItemCityName;
    }
}
