package co.caldefen.driver.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.notification.NotificationSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J36: the loads tab's switch shows whether the driver receives near-load notifications (user field
 * receive_near_load_notif); the notification settings screen shows its switches and goes back. No line of the app
 * sends a change of the switch (set_receive_near_load_notif_for_driver has no caller), so none is tested.
 */
@RunWith(RobolectricTestRunner.class)
public class J36NearLoadNotificationsTest {
    private static CompoundButton nearLoadSwitch(String phone) {
        MainActivity main = NewUiSupport.mainAs(phone);
        NewUiSupport.waitUntil(() -> main.findViewById(R.id.switch_filter_near_loads) != null);
        return main.findViewById(R.id.switch_filter_near_loads);
    }

    @Test
    public void theSwitchShowsADriverWhoReceivesThem() {
        assertTrue(nearLoadSwitch("09121111111").isChecked());
    }

    @Test
    public void theSwitchShowsADriverWhoDoesNot() {
        assertFalse(nearLoadSwitch("09122222222").isChecked());
    }

    @Test
    public void theNotificationSettingsShowTheirSwitchesAndGoBack() {
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NotificationSettingActivity.class)).setup().get();
        assertTrue(screen.findViewById(R.id.switch_notification_new_loads).isShown());
        assertTrue(screen.findViewById(R.id.switch_notification_tracking).isShown());
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
