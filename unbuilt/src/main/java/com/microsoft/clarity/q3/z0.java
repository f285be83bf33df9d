package com.microsoft.clarity.q3;

// Binding of layout/fragment_app_update_dialog, hand-written like the data binding compiler's output.

public abstract class z0 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvUpdateTitle;
    public final android.widget.TextView tvUpdateMessage;
    public final android.widget.Button btnUpdate;
    public final android.widget.Button btnUpdateLater;

    protected z0(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvUpdateTitle, android.widget.TextView tvUpdateMessage, android.widget.Button btnUpdate, android.widget.Button btnUpdateLater) {
        super(component, root, localFieldCount);
        this.tvUpdateTitle = tvUpdateTitle;
        this.tvUpdateMessage = tvUpdateMessage;
        this.btnUpdate = btnUpdate;
        this.btnUpdateLater = btnUpdateLater;
    }
}
