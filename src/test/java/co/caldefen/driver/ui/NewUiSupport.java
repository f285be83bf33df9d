package co.caldefen.driver.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.launcher.LauncherActivityNewChain;
import co.caldefen.driver.ui.loadfilter.FilterLoadFragment;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;
import co.caldefen.driver.ui.tracking.TrackingLocationService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.backend.StandInBackend;

/** Shared steps of the new-ui load tests: a logged-in driver whose configs and user the launcher stored. */
final class NewUiSupport {
    private NewUiSupport() {
    }

    /** Stores the driver's session, runs the launcher chain (configs, user snapshot) and opens the screen it starts. */
    static MainActivity mainAs(String phone) {
        StandInBackend backend = StandInBackend.startForTests();
        backend.reset();
        SharedPref.setToken(backend.sessionFor(phone));
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(LauncherActivityNewChain.class).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return main(next[0]);
    }

    /** Opens the main screen by the intent an activity started, its tracking service bound. */
    static MainActivity main(Intent next) {
        Application app = ApplicationProvider.getApplicationContext();
        // a phone binds MainActivity to the service's own binder; Robolectric needs it handed over
        Intent bind = new Intent(app, TrackingLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(TrackingLocationService.class, bind).create().get().onBind(bind));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the search page's banners and services reach the main looper later: wait for both, so that none lands in the next test
        SmallListAdapter home = ((FilterLoadFragment) main.getSupportFragmentManager().findFragmentByTag("FilterLoadFragment")).getAdapter();
        waitUntil(() -> home.getItemCount() > 0 && home.getItemViewType(0) == SmallListAdapter.TYPE_SLIDER
                && home.getItemViewType(home.getItemCount() - 1) == SmallListAdapter.TYPE_SERVICE);
        return main;
    }

    /** Opens a load as MainActivity does for a tapped or notified load, and waits for its details to show. */
    static LoadDetailActivity openLoad(String loadId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoadDetailActivity.class).putExtra("loadId", loadId);
        LoadDetailActivity detail = Robolectric.buildActivity(LoadDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.findViewById(co.caldefen.driver.R.id.lyt_load_detail_actions).getVisibility() == android.view.View.VISIBLE);
        return detail;
    }

    static void waitUntil(BooleanSupplier condition) {
        NewUi.waitUntil(condition);
    }

    /** Has the places written to Room the way the app does it: the load screen stores them when their version is newer. */
    static void placesStored() {
        openLoad("ld01").finish();
        waitUntil(() -> SharedPref.prefs.getInt("version_code_places", 0) == 2); // set after the places are written
    }
}
