package com.microsoft.clarity.q3;

// Binding of layout/item_retry, hand-written like the data binding compiler's output.

public abstract class s4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressRetry;
    public final android.widget.TextView tvRetryError;
    public final android.widget.Button btnRetry;

    protected s4(Object component, android.view.View root, int localFieldCount, android.widget.ProgressBar progressRetry, android.widget.TextView tvRetryError, android.widget.Button btnRetry) {
        super(component, root, localFieldCount);
        this.progressRetry = progressRetry;
        this.tvRetryError = tvRetryError;
        this.btnRetry = btnRetry;
    }
}
