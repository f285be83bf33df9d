package com.microsoft.clarity.q3;

// Binding of layout/activity_launcher, hand-written like the data binding compiler's output.

public abstract class m extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView o;

    protected m(Object component, android.view.View root, int localFieldCount, android.widget.ImageView o) {
        super(component, root, localFieldCount);
        this.o = o;
    }
}
