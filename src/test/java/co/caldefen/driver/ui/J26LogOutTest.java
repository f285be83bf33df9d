/*
 * Checks that logging out through the view model clears the stored token and that the backend then
 * refuses the old session. It logs in against a test backend and keeps the token. It then observes
 * the LiveData returned by logOutUser until it emits. Finally it puts the old token back and
 * expects an authenticated request to fail with an HTTP error.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.network.service.ApiService;
import co.caldefen.driver.data.network.service.UserApi;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.user.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import standin.backend.StandInBackend;

/** J26: UserViewModel.logOutUser() ends the session at the backend and forgets the saved token. */
@RunWith(RobolectricTestRunner.class)
public class J26LogOutTest {
    @Test
    public void logOutEndsTheSession() {
        StandInBackend backend = NewUi.backend();
        NewUi.login(backend, "09121111111");
        String token = SharedPref.getToken();
        CaldefenApplication app = ApplicationProvider.getApplicationContext();
        UserViewModel viewModel = new UserViewModel(app.getRetrofit().create(UserApi.class));

        // A one-element array lets the observer lambda store the emitted value; a plain local
        // variable would have to be effectively final.
        Object[] result = new Object[1];
        LiveData<?> logout = viewModel.logOutUser();
        logout.observeForever(value -> result[0] = value);
        // Waits for any non-null emission; the emitted value itself is never checked, only the
        // stored token afterwards.
        NewUi.waitUntil(() -> result[0] != null);

        assertEquals("", SharedPref.getToken());
        SharedPref.setToken(token); // the old session, sent again, is refused by the backend
        try {
            // blockingFirst rethrows the call's HTTP error, so a refused session lands in the
            // catch below.
            app.getRetrofit().create(ApiService.class).getUser().blockingFirst();
            fail("the session still works after logout_user");
        } catch (HttpException e) {
            // Any 4xx or 5xx code passes; fail throws an AssertionError, not an HttpException, so
            // a successful request is not caught here.
            assertTrue(e.code() >= 400);
        }
    }
}
