/*
 * Shows the settings screen bound to this activity. On each resume it checks the private
 * setting-user preferences for the VehicleType and BarbarType keys.
 */
package co.caldefen.driver.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import co.caldefen.driver.BR;
import co.caldefen.driver.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import co.caldefen.driver.databinding.ActivitySettingBindingImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SettingActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.layout.activity_setting)");
        ActivitySettingBindingImpl binding = (ActivitySettingBindingImpl) contentView;
        // Binds the activity into the layout: it sets the field, sets dirty bit 1 under the
        // binding's lock and requests a rebind.
        binding.activity = this;
        synchronized (binding) {
            binding.mDirtyFlags |= 1;
        }
        binding.notifyPropertyChanged(BR.activity);
        binding.requestRebind();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Opens the setting-user file in private mode. Each key is read only when contains reports
        // it, with an empty string as the getString default.
        SharedPreferences sharedPref = getSharedPreferences("setting-user", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPref, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        if (sharedPref.contains("VehicleType")) {
            sharedPref.getString("VehicleType", "");
        }
        // Opens the same file again for the second key, with the same contains-then-getString
        // order.
        SharedPreferences sharedPref2 = getSharedPreferences("setting-user", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPref2, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        if (sharedPref2.contains("BarbarType")) {
            sharedPref2.getString("BarbarType", "");
        }
    }
}
