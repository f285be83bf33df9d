package co.caldefen.driver.oldloads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.parse.ParseUser;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.backend.StandInBackend;

/** Shared steps of the old-load tests: a fresh stand-in backend, a logged-in driver, waiting for background calls. */
final class OldLoadsTestSupport {
    private OldLoadsTestSupport() {
    }

    static StandInBackend backend() {
        StandInBackend backend = StandInBackend.startForTests();
        backend.reset();
        return backend;
    }

    /** Logs the driver in the way VerCodeActivity does: ParseUser.become with the session the backend holds. */
    static void login(StandInBackend backend, String phone) {
        AtomicBoolean done = new AtomicBoolean();
        Exception[] error = new Exception[1];
        ParseUser.becomeInBackground(backend.sessionFor(phone), (user, e) -> {
            error[0] = e;
            done.set(true);
        });
        waitUntil(done::get);
        if (error[0] != null) throw new AssertionError("login failed", error[0]);
    }

    /** Idles the main looper (where the Parse callbacks land) until the condition holds, for at most 10 s. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on a list row, as the screens' Utils.RecyclerTouchListener expects it. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
