package com.microsoft.clarity.q3;

// Binding of layout/fragment_progress, hand-written like the data binding compiler's output.

public abstract class w2 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressDialog;
    public final android.widget.TextView tvProgressMessage;

    protected w2(Object component, android.view.View root, int localFieldCount, android.widget.ProgressBar progressDialog, android.widget.TextView tvProgressMessage) {
        super(component, root, localFieldCount);
        this.progressDialog = progressDialog;
        this.tvProgressMessage = tvProgressMessage;
    }
}
