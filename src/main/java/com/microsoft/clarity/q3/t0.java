package com.microsoft.clarity.q3;

// Binding of layout/activity_web_view_support, hand-written like the data binding compiler's output.

public abstract class t0 extends androidx.databinding.ViewDataBinding {
    public final com.microsoft.clarity.q3.d5 p;
    public final android.webkit.WebView q;

    protected t0(Object component, android.view.View root, int localFieldCount, com.microsoft.clarity.q3.d5 p, android.webkit.WebView q) {
        super(component, root, localFieldCount);
        this.p = p;
        this.q = q;
    }
}
