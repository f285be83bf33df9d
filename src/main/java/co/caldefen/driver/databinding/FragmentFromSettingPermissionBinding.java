/*
 * Exposes two TextViews and two Buttons of one inflated layout as public final fields, so screen
 * code can reach them without repeated lookups. The subclass finds each view by id and passes it
 * to the protected constructor, which stores it once.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_from_setting_permission.

public abstract class FragmentFromSettingPermissionBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvSettingPermissionTitle;
    public final android.widget.TextView tvSettingPermissionMessage;
    public final android.widget.Button btnOpenSetting;
    public final android.widget.Button btnSettingPermissionCancel;

    /**
     * Subclasses pass null as component and 0 as localFieldCount, because this layout watches no
     * observable fields.
     */
    protected FragmentFromSettingPermissionBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvSettingPermissionTitle, android.widget.TextView tvSettingPermissionMessage, android.widget.Button btnOpenSetting, android.widget.Button btnSettingPermissionCancel) {
        super(component, root, localFieldCount);
        this.tvSettingPermissionTitle = tvSettingPermissionTitle;
        this.tvSettingPermissionMessage = tvSettingPermissionMessage;
        this.btnOpenSetting = btnOpenSetting;
        this.btnSettingPermissionCancel = btnSettingPermissionCancel;
    }
}
