package co.caldefen.driver.ui.notification;

import android.os.Bundle;

import co.caldefen.driver.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.microsoft.clarity.q3.b0;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding setContentView = DataBindingUtil.setContentView(this, R.layout.activity_notification_setting);
        Intrinsics.checkNotNullExpressionValue(setContentView, "setContentView(this, R.l…ity_notification_setting)");
        b0 binding = (b0) setContentView;
        binding.p = this;
        synchronized (binding) {
            binding.r |= 1;
        }
        binding.notifyPropertyChanged(1);
        binding.requestRebind();
        binding.switchNotificationNewLoads.setChecked(co.caldefen.driver.data.preference.UserSnapshot.receiveNearLoadNotif);
        binding.switchNotificationNewLoads.setOnCheckedChangeListener((button, on) -> NearLoadNotificationKt.setReceiveNearLoadNotif(this, this, button, on));
    }
}
