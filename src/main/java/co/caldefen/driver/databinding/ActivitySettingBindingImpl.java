package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_setting.
public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    public co.caldefen.driver.ui.setting.SettingActivity q;
    public long t = -1;

    public ActivitySettingBindingImpl(View root) {
        super(null, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.img_back),
                (android.widget.TextView) root.findViewById(R.id.tv_setting_notifications));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { t = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return t != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_q((co.caldefen.driver.ui.setting.SettingActivity) variable); return true; }
        return false;
    }
    private void set_q(co.caldefen.driver.ui.setting.SettingActivity value) {
        this.q = value;
        synchronized (this) { t |= 0x1L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = t; t = 0; }
        final co.caldefen.driver.ui.setting.SettingActivity q_ = this.q;
        if ((dirty & 0x1L) != 0) imgBack.setOnClickListener(q_ == null ? null : v -> q_.finish());
        if ((dirty & 0x1L) != 0) tvSettingNotifications.setOnClickListener(q_ == null ? null : v -> q_.startActivity(new android.content.Intent(q_, co.caldefen.driver.ui.notification.NotificationSettingActivity.class)));
    }
}
