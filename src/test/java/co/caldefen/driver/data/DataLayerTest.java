package co.caldefen.driver.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.DriverApplication;
import co.caldefen.driver.base.CaldefenApplication;
import co.caldefen.driver.data.database.LocationRepository;
import co.caldefen.driver.data.network.response.ConfigResultItem;
import co.caldefen.driver.data.network.response.ResConfigs;
import co.caldefen.driver.data.network.response.ResPlaces;
import co.caldefen.driver.data.network.response.ResUser;
import co.caldefen.driver.data.network.service.UserApi;
import co.caldefen.driver.data.preference.SharedPref;

import co.caldefen.driver.data.database.City;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/**
 * The data layer both generations stand on, against the stand-in backend: the new screens' Retrofit
 * (absolute URLs, cloud functions, the session header, a suspend call), the old screens' Parse and
 * pickers' lists, the preference store, and the places file written to Room and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String PHONE = "09121111111";
    private StandInBackend backend;
    private CaldefenApplication app;
    private UserApi api;

    @Before
    public void setUp() {
        backend = StandInBackend.startForTests();
        app = ApplicationProvider.getApplicationContext();
        api = app.createRetrofit().create(UserApi.class);
        ParseUser.logOut();
    }

    @Test
    public void retrofitReachesTheBackendAndConfigsRoundTripThroughThePreferences() throws Exception {
        assertSame(app.createRetrofit(), app.getRetrofit());
        // an absolute URL of the code, sent to the backend's host with its path kept
        assertFalse(api.getVehiclesRetrofitRx().blockingFirst().isEmpty());

        ResConfigs configs = api.getConfigsRetrofit().blockingGet();
        SharedPref.setConfigs(configs);
        assertEquals(configs, SharedPref.getConfigs());
        Double placesVersion = null;
        for (ConfigResultItem item : SharedPref.getConfigs().getConfigResult()) {
            if ("places".equals(item.getName())) placesVersion = item.getVcode();
        }
        assertEquals(2.0, placesVersion, 0.0);

        // the session token rides on every call; a suspend (Continuation) method of UserApi
        SharedPref.setToken(backend.sessionFor(PHONE));
        ResUser user = (ResUser) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> api.getUser(cont));
        assertEquals(PHONE, user.getUserResult().getUser().getUsername());
    }

    @Test
    public void noSessionMeansNoUser() {
        // harmless mistake: asking for the user before any login is refused by the server
        SharedPref.setToken("");
        assertTrue(api.getUserRetrofit().materialize().blockingGet().isOnError());
    }

    @Test
    public void parseCallsOfTheOldScreensReachTheBackendAndShareTheSession() throws Exception {
        ParseObject update = ParseCloud.callFunction("check_for_update", new HashMap<String, Object>());
        assertTrue(update.getInt("vcode") > 0);

        // the old login becomes the Parse user; the new screens' calls then carry its session
        SharedPref.setToken("");
        ParseUser.become(backend.sessionFor(PHONE));
        assertEquals(PHONE, api.getUserRetrofit().blockingGet().getUserResult().getUser().getUsername());

        assertTrue(DriverApplication.getVehiclesArray(app).getJSONObject(0).has("barbars"));
        assertTrue(DriverApplication.getPlacesArray(app).getJSONArray("cities").length() > 0);
    }

    @Test
    public void placesFileIsWrittenToRoomAndReadBack() throws Exception {
        ResPlaces places = api.getPlacesRetrofitRx("https://places.example/static/places_v2.json").blockingFirst();
        LocationRepository repository = new LocationRepository(app);
        repository.savePlaces(places, 2).get(20, TimeUnit.SECONDS);
        assertTrue(SharedPref.prefs.getBoolean("save_cities", false));
        assertEquals(2, SharedPref.prefs.getInt("version_code_places", 0));

        City city = await(repository.getCities("ورامین", "تهران"));
        assertEquals("35.3242", city.getLatitude());
        assertEquals("تهران", city.state);
        assertTrue(await(repository.getStates()).contains("فارس"));
        assertNull(await(repository.getCities("ورامین", "فارس")));
    }

    /** Observes the LiveData until Room has run its query. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        Object[] value = {null};
        boolean[] seen = {false};
        data.observeForever(v -> { value[0] = v; seen[0] = true; });
        for (int i = 0; i < 200 && !seen[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("query ran", seen[0]);
        @SuppressWarnings("unchecked") T t = (T) value[0];
        return t;
    }
}
