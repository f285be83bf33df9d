package com.microsoft.clarity.q3;

// Binding of layout/activity_load_tracking, hand-written like the data binding compiler's output.

public abstract class q extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout q;
    public final androidx.recyclerview.widget.RecyclerView p_2;

    protected q(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.swiperefreshlayout.widget.SwipeRefreshLayout q, androidx.recyclerview.widget.RecyclerView p_2) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.q = q;
        this.p_2 = p_2;
    }
    public abstract void s(co.caldefen.driver.ui.tracking.LoadTrackingViewModel value);
}
