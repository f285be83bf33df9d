/*
 * Holds the back image and the new-loads notification switch of the notification setting layout as
 * final fields, assigned once through the protected constructor by a concrete subclass.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_notification_setting.

public abstract class ActivityNotificationSettingBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final androidx.appcompat.widget.SwitchCompat switchNotificationNewLoads;

    protected ActivityNotificationSettingBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.appcompat.widget.SwitchCompat switchNotificationNewLoads) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.switchNotificationNewLoads = switchNotificationNewLoads;
    }
}
