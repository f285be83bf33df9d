package com.microsoft.clarity.q3;

// Binding of layout/fragment_custom_dialog, hand-written like the data binding compiler's output.

public abstract class d1 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvCustomDialogTitle;
    public final android.widget.TextView tvCustomDialogMessage;
    public final android.widget.Button btnCustomDialogOk;
    public final android.widget.Button btnCustomDialogCancel;

    protected d1(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvCustomDialogTitle, android.widget.TextView tvCustomDialogMessage, android.widget.Button btnCustomDialogOk, android.widget.Button btnCustomDialogCancel) {
        super(component, root, localFieldCount);
        this.tvCustomDialogTitle = tvCustomDialogTitle;
        this.tvCustomDialogMessage = tvCustomDialogMessage;
        this.btnCustomDialogOk = btnCustomDialogOk;
        this.btnCustomDialogCancel = btnCustomDialogCancel;
    }
}
