/*
 * Binds the login layout by finding its five views under the root and tagging the root. With no
 * variables or observed fields, a bind pass changes no view and only clears the dirty flag.
 */
package co.caldefen.driver.databinding;

import android.view.View;
import co.caldefen.driver.BR;
import co.caldefen.driver.R;

// Implementation of the binding of layout/activity_login.
public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    public long mDirtyFlags = -1;

    public ActivityLoginBindingImpl(View root) {
        super(null, root, 0,
                root.findViewById(R.id.img_login_logo),
                root.findViewById(R.id.role_tv),
                root.findViewById(R.id.login_card_view),
                root.findViewById(R.id.phone_edit),
                root.findViewById(R.id.login_btn));
        // Tagging the root lets the library find this binding from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized (this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return mDirtyFlags != 0; } }

    @Override public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    /**
     * No fields are observed, so every change report is ignored.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override protected void executeBindings() {
        long dirty;
        synchronized (this) { dirty = mDirtyFlags; mDirtyFlags = 0; }
    }
}
