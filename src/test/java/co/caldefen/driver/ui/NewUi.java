package co.caldefen.driver.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.network.response.ResUser;
import co.caldefen.driver.data.network.service.ApiService;
import co.caldefen.driver.data.preference.SharedPref;

import java.util.function.BooleanSupplier;

import standin.backend.StandInBackend;

/** Shared steps of the new-ui job tests: a fresh backend, a driver logged in as the launcher leaves it, bounded waits. */
final class NewUi {
    private NewUi() {
    }

    static StandInBackend backend() {
        StandInBackend backend = StandInBackend.startForTests();
        backend.reset();
        return backend;
    }

    /** The token as the login stores it, then the user snapshot as the launcher's handler (LauncherResultHandler) stores it. */
    static void login(StandInBackend backend, String phone) {
        SharedPref.setToken(backend.sessionFor(phone));
        CaldefenApplication app = ApplicationProvider.getApplicationContext();
        ResUser user = app.getRetrofit().create(ApiService.class).getUser().blockingFirst();
        SharedPref.setUser(user.getUserResult());
        co.caldefen.driver.data.preference.UserSnapshot.reload();
    }

    static StandInBackend login(String phone) {
        StandInBackend backend = backend();
        login(backend, phone);
        return backend;
    }

    static void waitUntil(BooleanSupplier condition) {
        await("the condition", condition);
    }

    /** Idles the main looper in small steps with a short real sleep until the condition holds, for at most 10 s. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
