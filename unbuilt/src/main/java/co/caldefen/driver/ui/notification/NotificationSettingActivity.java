package co.caldefen.driver.ui.notification;

import android.os.Bundle;

import co.caldefen.driver.R;

import com.microsoft.clarity.e1.d;
import com.microsoft.clarity.k.n;
import com.microsoft.clarity.q3.b0;
import com.microsoft.clarity.uj.i;

public final class NotificationSettingActivity extends n {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        com.microsoft.clarity.e1.n setContentView = d.d(this, R.layout.activity_notification_setting);
        i.u(setContentView, "setContentView(this, R.l…ity_notification_setting)");
        b0 binding = (b0) setContentView;
        binding.p = this;
        synchronized (binding) {
            binding.r |= 1;
        }
        binding.c(1);
        binding.o();
    }
}
