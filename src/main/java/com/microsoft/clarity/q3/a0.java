package com.microsoft.clarity.q3;

// Binding of layout/activity_notification_setting, hand-written like the data binding compiler's output.

public abstract class a0 extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.appcompat.widget.SwitchCompat switchNotificationNewLoads;

    protected a0(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.appcompat.widget.SwitchCompat switchNotificationNewLoads) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.switchNotificationNewLoads = switchNotificationNewLoads;
    }
}
