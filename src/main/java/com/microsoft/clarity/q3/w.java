package com.microsoft.clarity.q3;

// Binding of layout/activity_map, hand-written like the data binding compiler's output.

public abstract class w extends androidx.databinding.ViewDataBinding {
    public final org.osmdroid.views.MapView o;
    public final android.widget.ImageView imgBack;

    protected w(Object component, android.view.View root, int localFieldCount, org.osmdroid.views.MapView o, android.widget.ImageView imgBack) {
        super(component, root, localFieldCount);
        this.o = o;
        this.imgBack = imgBack;
    }
}
