package com.microsoft.clarity.q3;

// Binding of layout/activity_returning_load_list, hand-written like the data binding compiler's output.

public abstract class e0 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView tvReturningTitle;
    public final android.widget.TextView tvReturningRoute;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout t;
    public final androidx.recyclerview.widget.RecyclerView s;

    protected e0(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView tvReturningTitle, android.widget.TextView tvReturningRoute, androidx.swiperefreshlayout.widget.SwipeRefreshLayout t, androidx.recyclerview.widget.RecyclerView s) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.tvReturningTitle = tvReturningTitle;
        this.tvReturningRoute = tvReturningRoute;
        this.t = t;
        this.s = s;
    }
    public abstract void s(co.caldefen.driver.ui.returning.ReturningLoadListViewModel value);
}
