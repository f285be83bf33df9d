package com.microsoft.clarity.q3;

// Binding of layout/activity_marked_loads, hand-written like the data binding compiler's output.

public abstract class y extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.recyclerview.widget.RecyclerView recyclerMarkedLoads;
    public final android.widget.TextView r;

    protected y(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.recyclerview.widget.RecyclerView recyclerMarkedLoads, android.widget.TextView r) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.recyclerMarkedLoads = recyclerMarkedLoads;
        this.r = r;
    }
    public abstract void t(co.caldefen.driver.ui.markedloads.MarkedLoadsViewModel value);
    public abstract void s(co.caldefen.driver.ui.markedloads.MarkedLoadsActivity value);
}
