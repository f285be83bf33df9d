/*
 * Checks that the driver's near-load notification setting reads the same on two screens and that
 * changing it on either one reaches the local backend. The helper signs a phone in through the
 * launcher chain and returns the loads tab's switch. The second test clicks that switch on and
 * polls the backend's user row. It then opens the notification settings screen, which must show
 * the new value, clicks that switch off, polls the row again and leaves by the back image.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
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

import standin.backend.StandInBackend;

/**
 * J36: the loads tab's switch shows whether the driver receives near-load notifications (user field
 * receive_near_load_notif); toggling it there or on the notification settings screen sends the new value
 * (set_receive_near_load_notif_for_driver) and the other screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class J36NearLoadNotificationsTest {
    /**
     * mainAs reseeds the backend and logs this phone in before MainActivity opens, so each call
     * starts from the seed; the loop then waits until the loads tab's switch can be found.
     */
    private static CompoundButton nearLoadSwitch(String phone) {
        MainActivity main = NewUiSupport.mainAs(phone);
        NewUiSupport.waitUntil(() -> main.findViewById(R.id.switch_filter_near_loads) != null);
        return main.findViewById(R.id.switch_filter_near_loads);
    }

    @Test
    public void theSwitchShowsADriverWhoReceivesThem() {
        // The seed has 09121111111 receiving near-load notifications, so the switch starts
        // checked.
        assertTrue(nearLoadSwitch("09121111111").isChecked());
    }

    @Test
    public void toggledOnTheLoadsTabAndOffInTheSettings() {
        StandInBackend backend = StandInBackend.startForTests(); // the one the main screen's start resets
        CompoundButton tab = nearLoadSwitch("09122222222");
        // 09122222222 starts unchecked, so the click below turns the setting on.
        assertFalse(tab.isChecked());
        tab.performClick();
        // Polled because the click's request reaches the backend over HTTP; Boolean.TRUE.equals
        // also fails while the field is still absent.
        NewUi.await("stored on", () -> Boolean.TRUE.equals(backend.user("09122222222").get("receive_near_load_notif")));

        // The settings screen is opened only after the value is stored, so its switch must show
        // what the loads tab set.
        NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NotificationSettingActivity.class)).setup().get();
        CompoundButton setting = screen.findViewById(R.id.switch_notification_new_loads);
        assertEquals("اعلان بارهای نزدیک", setting.getText().toString());
        assertTrue(setting.isChecked());
        setting.performClick();
        NewUi.await("stored off", () -> Boolean.FALSE.equals(backend.user("09122222222").get("receive_near_load_notif")));
        // The back image finishes the settings screen.
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
