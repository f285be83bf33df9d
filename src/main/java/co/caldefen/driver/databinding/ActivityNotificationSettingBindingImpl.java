/*
 * Binds the notification-settings layout to its hosting activity, and its only effect is a back
 * button that finishes that activity. The constructor looks up the views by id, hands them to the
 * base binding and marks everything dirty. Setting the activity raises the single dirty bit and
 * asks for a rebind. executeBindings then reads and clears the mask under the lock before
 * attaching or clearing the click listener. The switch is looked up but gets no binding here.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_notification_setting.
public class ActivityNotificationSettingBindingImpl extends ActivityNotificationSettingBinding {
    public co.caldefen.driver.ui.notification.NotificationSettingActivity activity;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1
     * before any binding pass runs.
     */
    public long mDirtyFlags = -1;

    public ActivityNotificationSettingBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.switch_notification_new_loads));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.activity == variableId) { set_activity((co.caldefen.driver.ui.notification.NotificationSettingActivity) variable); return true; }
        return false;
    }
    private void set_activity(co.caldefen.driver.ui.notification.NotificationSettingActivity value) {
        this.activity = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.notification.NotificationSettingActivity activity_ = this.activity;
        if ((dirty & 0x1L) != 0) imgBack.setOnClickListener(activity_ == null ? null : v -> activity_.finish());
    }
}
