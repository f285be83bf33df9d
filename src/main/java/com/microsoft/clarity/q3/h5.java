package com.microsoft.clarity.q3;

// Binding of layout/web_view_browser, hand-written like the data binding compiler's output.

public abstract class h5 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressBrowser;
    public final android.webkit.WebView p;

    protected h5(Object component, android.view.View root, int localFieldCount, android.widget.ProgressBar progressBrowser, android.webkit.WebView p) {
        super(component, root, localFieldCount);
        this.progressBrowser = progressBrowser;
        this.p = p;
    }
}
