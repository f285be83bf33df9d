package co.caldefen.driver;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * On a phone each Application starts in a fresh process; Robolectric makes a new Application for every test but
 * keeps the library statics of the JVM. Before each test's Application is made, this puts back those that leaked
 * from one test class into the next:
 * - Parse: initialize() ignores a second call, so the previous test's current user (whose session the backend's
 *   reset dropped: 209 on the next call) and its Application stayed. Parse.destroy() makes the next initialize() real.
 * - ButterKnife: a click disables all @OnClick listeners until a runnable it posts to the main looper has run;
 *   Robolectric drops that post when a test ends without idling, and every later @OnClick of the JVM stayed dead.
 * - Material's SnackbarManager: a snackbar still current when its test ended (its timeout post dropped) kept every
 *   later snackbar of the JVM waiting in the queue.
 * - the app's Room database (CaldefenRoomDatabase.instance): it stayed open on an earlier test's files, so a fresh
 *   install's places table was never empty.
 * Registered for every Robolectric test in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Class<?> parse = Class.forName("com.parse.Parse");
            Field queue = parse.getDeclaredField("eventuallyQueue"); // destroy() fails on its onDestroy(): stop it here
            queue.setAccessible(true);
            if (queue.get(null) != null) {
                Method pause = Class.forName("com.parse.ParseEventuallyQueue").getDeclaredMethod("pause");
                pause.setAccessible(true);
                pause.invoke(queue.get(null));
                queue.set(null, null);
            }
            Method destroy = parse.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            Field room = Class.forName("co.caldefen.driver.data.database.CaldefenRoomDatabase").getDeclaredField("instance");
            room.setAccessible(true);
            if (room.get(null) != null) ((androidx.room.RoomDatabase) room.get(null)).close();
            room.set(null, null);
            if (Looper.getMainLooper() != null) { // else no test has run yet, nor any click
                Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
