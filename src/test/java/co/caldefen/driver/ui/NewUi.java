package co.caldefen.driver.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.network.service.ApiService;
import co.caldefen.driver.data.preference.SharedPref;

import java.util.function.BooleanSupplier;

import standin.backend.StandInBackend;

/** Shared steps of the new-ui tests: a fresh backend, a driver logged in as the launcher leaves it, bounded waits. */
final class NewUi {
    private NewUi() {
    }

    /** The launcher's chain (c4.c): the session token, then the user snapshot of fetch_user_driver_authentication. */
    static StandInBackend login(String phone) {
        StandInBackend backend = StandInBackend.startForTests();
        backend.reset();
        SharedPref.setToken(backend.sessionFor(phone));
        CaldefenApplication app = ApplicationProvider.getApplicationContext();
        SharedPref.setUser(app.getRetrofit().create(ApiService.class).getUser().blockingFirst().getUserResult());
        com.microsoft.clarity.o3.a.b();
        return backend;
    }

    /** Idles the main looper in small steps until the condition holds, for at most 10 s. */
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
