/*
 * Wires the support screen's four buttons to a SupportActivity. Back finishes the activity, two
 * buttons open the phone dialer prefilled with a number the activity supplies, and the chat button
 * opens SupportWebViewActivity. All four listeners hang off dirty bit 0x1, so setting the activity
 * rewires them at once and a null activity removes them all. The setter marks the bit and asks for
 * a rebind, and executeBindings snapshots and clears the mask under the lock.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_support.
public class ActivitySupportBindingImpl extends ActivitySupportBinding {
    public co.caldefen.driver.ui.support.SupportActivity supportActivity;
    public long mDirtyFlags = -1;

    public ActivitySupportBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.btn_support_call),
                root.findViewById(R.id.btn_support_payment_number),
                root.findViewById(R.id.btn_support_chat));
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }
    // Public for the screens' inlined variable setters.
    @Override public void requestRebind() { super.requestRebind(); }

    @Override public boolean setVariable(int variableId, Object variable) {
        if (BR.supportActivity == variableId) { set_supportActivity((co.caldefen.driver.ui.support.SupportActivity) variable); return true; }
        return false;
    }
    private void set_supportActivity(co.caldefen.driver.ui.support.SupportActivity value) {
        this.supportActivity = value;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.supportActivity);
        requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
        final co.caldefen.driver.ui.support.SupportActivity supportActivity_ = this.supportActivity;
        if ((dirty & 0x1L) != 0) imgBack.setOnClickListener(supportActivity_ == null ? null : v -> supportActivity_.finish());
        // The number is read when the button is tapped, not when the binding runs, so a change in
        // the activity's active number takes effect without a rebind. ACTION_DIAL only fills in
        // the dialer and the user still places the call, so no call permission is needed.
        if ((dirty & 0x1L) != 0) btnSupportCall.setOnClickListener(supportActivity_ == null ? null : v -> supportActivity_.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + supportActivity_.getActiveSupportNumber()))));
        if ((dirty & 0x1L) != 0) btnSupportPaymentNumber.setOnClickListener(supportActivity_ == null ? null : v -> supportActivity_.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + supportActivity_.getPaymentNumber()))));
        if ((dirty & 0x1L) != 0) btnSupportChat.setOnClickListener(supportActivity_ == null ? null : v -> supportActivity_.startActivity(new android.content.Intent(supportActivity_, co.caldefen.driver.ui.support.SupportWebViewActivity.class)));
    }
}
