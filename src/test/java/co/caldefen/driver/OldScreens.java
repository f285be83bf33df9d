package co.caldefen.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.ui.MainActivity;
import co.caldefen.driver.ui.tracking.TrackingLocationService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the old-screen tests do as a user: wait for background calls, tap list rows. */
public final class OldScreens {
    private OldScreens() {
    }

    /** Idles the main looper until the condition holds (background Parse calls post their results there). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the main screen the old login leads to (VerCodeActivity starts ui.MainActivity). */
    public static MainActivity openMain() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(app, TrackingLocationService.class); // a phone hands MainActivity the service's binder
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(TrackingLocationService.class, bind).create().get().onBind(bind));
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** A finger tap on the row showing this text (the old pickers listen to touches, not clicks). */
    public static void tapRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) row).getText())) {
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
                MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
                list.dispatchTouchEvent(down);
                list.dispatchTouchEvent(up);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" among " + list.getChildCount() + " rows");
    }

    /** Whether a view of this activity's window (a snackbar's too) shows exactly this text. */
    public static boolean shows(android.app.Activity activity, String text) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) return true;
            if (v instanceof android.view.ViewGroup)
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return false;
    }
}
