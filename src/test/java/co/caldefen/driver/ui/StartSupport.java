package co.caldefen.driver.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared steps of the start and main-screen tests: bounded waits and following the screens the app opens. */
final class StartSupport {
    private StartSupport() {
    }

    /** Idles the main looper in small steps while background calls finish, until the condition holds (at most 10 s). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts its next activity and returns that Intent. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Robolectric's bindService hands the connection the binder a test registers: this gives it the tracking
     * service's own binder, as the system would when MainActivity binds TrackingLocationService.
     */
    static void serveTrackingService() {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(app, co.caldefen.driver.ui.tracking.TrackingLocationService.class);
        co.caldefen.driver.ui.tracking.TrackingLocationService service =
                Robolectric.buildService(co.caldefen.driver.ui.tracking.TrackingLocationService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
    }

    /** Starts the activity an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
