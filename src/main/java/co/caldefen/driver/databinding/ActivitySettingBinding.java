/*
 * Holds final references to the back button and the notifications entry of the settings layout,
 * passed in by the subclass after its id lookups; no variables are declared here.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_setting.

public abstract class ActivitySettingBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    public final android.widget.TextView tvSettingNotifications;

    protected ActivitySettingBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, android.widget.TextView tvSettingNotifications) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.tvSettingNotifications = tvSettingNotifications;
    }
}
