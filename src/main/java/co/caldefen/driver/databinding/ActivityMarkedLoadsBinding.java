package co.caldefen.driver.databinding;

// Binding of layout/activity_marked_loads, hand-written like the data binding compiler's output.

public abstract class ActivityMarkedLoadsBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.recyclerview.widget.RecyclerView recyclerMarkedLoads;
    public final android.widget.TextView r;

    protected ActivityMarkedLoadsBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.recyclerview.widget.RecyclerView recyclerMarkedLoads, android.widget.TextView r) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.recyclerMarkedLoads = recyclerMarkedLoads;
        this.r = r;
    }
    public abstract void t(com.microsoft.clarity.i4.e value);
    public abstract void s(co.caldefen.driver.ui.markedloads.MarkedLoadsActivity value);
}
