package com.microsoft.clarity.q3;

// Binding of layout/activity_top_drivers, hand-written like the data binding compiler's output.

public abstract class m0 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView v;
    public final androidx.recyclerview.widget.RecyclerView t;
    public final android.widget.ProgressBar progressTopDrivers;

    protected m0(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView v, androidx.recyclerview.widget.RecyclerView t, android.widget.ProgressBar progressTopDrivers) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.v = v;
        this.t = t;
        this.progressTopDrivers = progressTopDrivers;
    }
    public abstract void s(co.caldefen.driver.ui.topdrivers.TopDriversViewModel value);
}
