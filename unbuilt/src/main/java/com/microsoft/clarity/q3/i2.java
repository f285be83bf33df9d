package com.microsoft.clarity.q3;

// Binding of layout/fragment_network_offline, hand-written like the data binding compiler's output.

public abstract class i2 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvOfflineTitle;
    public final android.widget.TextView tvDescNetwork;
    public final android.widget.TextView tvDescDetail;
    public final android.widget.Button btnOfflineRetry;

    protected i2(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvOfflineTitle, android.widget.TextView tvDescNetwork, android.widget.TextView tvDescDetail, android.widget.Button btnOfflineRetry) {
        super(component, root, localFieldCount);
        this.tvOfflineTitle = tvOfflineTitle;
        this.tvDescNetwork = tvDescNetwork;
        this.tvDescDetail = tvDescDetail;
        this.btnOfflineRetry = btnOfflineRetry;
    }
}
