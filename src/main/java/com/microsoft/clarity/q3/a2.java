package com.microsoft.clarity.q3;

// Binding of layout/fragment_load_list, hand-written like the data binding compiler's output.

public abstract class a2 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView z;
    public final android.widget.TextView x_2;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout v;
    public final androidx.recyclerview.widget.RecyclerView u;

    protected a2(Object component, android.view.View root, int localFieldCount, android.widget.TextView z, android.widget.TextView x_2, androidx.swiperefreshlayout.widget.SwipeRefreshLayout v, androidx.recyclerview.widget.RecyclerView u) {
        super(component, root, localFieldCount);
        this.z = z;
        this.x_2 = x_2;
        this.v = v;
        this.u = u;
    }
    public abstract void s(co.caldefen.driver.ui.loadlist.LoadListViewModel value);
}
