/*
 * Builds the settings screen in two states, with a vehicle and load choice saved in the
 * "setting-user" preferences and with nothing saved, and checks that it opens in both. The first
 * test also follows the notification settings link and the back button.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.notification.NotificationSettingActivity;
import co.caldefen.driver.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J35: the settings screen reads the stored vehicle choice, opens the notification settings and goes back. */
@RunWith(RobolectricTestRunner.class)
public class J35SettingsTest {
    /**
     * Builds a SettingActivity through create, start and resume and returns it; preferences must
     * be written before calling this for the screen to see them.
     */
    private static SettingActivity open() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SettingActivity.class)).setup();
        return settings.get();
    }

    @Test
    public void opensTheNotificationSettingsAndGoesBack() {
        // commit writes synchronously, so the values are in place before open() builds the screen.
        ApplicationProvider.getApplicationContext().getSharedPreferences("setting-user", Context.MODE_PRIVATE).edit()
                .putString("VehicleType", "تریلی").putString("BarbarType", "کفی").commit();
        SettingActivity screen = open();
        // The click starts the notification settings activity, which is read back from the
        // shadow's queue.
        screen.findViewById(R.id.tv_setting_notifications).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), next.getComponent().getClassName());
        // The back image finishes the screen.
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithNoStoredVehicleChoice() {
        SettingActivity screen = open(); // a first run: nothing under setting-user yet
        // The notifications row being shown means the screen completed setup without stored
        // values.
        assertTrue(screen.findViewById(R.id.tv_setting_notifications).isShown());
    }
}
