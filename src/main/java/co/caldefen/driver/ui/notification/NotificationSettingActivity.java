/*
 * Shows one switch for near-load notifications on a data-bound screen. The switch starts from the
 * value in UserSnapshot, and each toggle is passed to setReceiveNearLoadNotif.
 */
package co.caldefen.driver.ui.notification;

import android.os.Bundle;

import co.caldefen.driver.BR;
import co.caldefen.driver.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import co.caldefen.driver.databinding.ActivityNotificationSettingBindingImpl;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding setContentView = DataBindingUtil.setContentView(this, R.layout.activity_notification_setting);
        Intrinsics.checkNotNullExpressionValue(setContentView, "setContentView(this, R.l…ity_notification_setting)");
        ActivityNotificationSettingBindingImpl binding = (ActivityNotificationSettingBindingImpl) setContentView;
        // Binds this activity into the layout: it sets dirty bit 1 under the binding's lock and
        // requests a rebind so layout expressions pick it up.
        binding.activity = this;
        synchronized (binding) {
            binding.mDirtyFlags |= 1;
        }
        binding.notifyPropertyChanged(BR.activity);
        binding.requestRebind();
        // The initial state is set before the listener is attached, so restoring it does not fire
        // the toggle handler.
        binding.switchNotificationNewLoads.setChecked(co.caldefen.driver.data.preference.UserSnapshot.receiveNearLoadNotif);
        // Passes this activity twice, together with the switch and its new checked state.
        binding.switchNotificationNewLoads.setOnCheckedChangeListener((button, on) -> NearLoadNotificationKt.setReceiveNearLoadNotif(this, this, button, on));
    }
}
