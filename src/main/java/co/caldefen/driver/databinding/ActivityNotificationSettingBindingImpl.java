package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_notification_setting.
public class ActivityNotificationSettingBindingImpl extends ActivityNotificationSettingBinding {
    public co.caldefen.driver.ui.notification.NotificationSettingActivity p;
    public long r = -1;

    public ActivityNotificationSettingBindingImpl(View root) {
        super(null, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.img_back),
                (androidx.appcompat.widget.SwitchCompat) root.findViewById(R.id.switch_notification_new_loads));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { r = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return r != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_p((co.caldefen.driver.ui.notification.NotificationSettingActivity) variable); return true; }
        return false;
    }
    private void set_p(co.caldefen.driver.ui.notification.NotificationSettingActivity value) {
        this.p = value;
        synchronized (this) { r |= 0x1L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = r; r = 0; }
        final co.caldefen.driver.ui.notification.NotificationSettingActivity p_ = this.p;
        if ((dirty & 0x1L) != 0) imgBack.setOnClickListener(p_ == null ? null : v -> p_.finish());
    }
}
