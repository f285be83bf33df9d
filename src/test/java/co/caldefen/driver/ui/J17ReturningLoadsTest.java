/*
 * Covers the return loads list reached from a load screen. The first test opens the choice dialog
 * and waits until its any-destination button is enabled with its count. It then checks the extras
 * packed into the started intent, starts ReturningLoadListActivity with that intent and checks the
 * ids of the loaded rows. The second test starts the list with hand-built extras while the shadow
 * ConnectivityManager reports no active network. It expects the offline dialog and an empty
 * adapter, then restores the saved network and retries.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.data.network.response.LoadsItem;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;
import co.caldefen.driver.ui.returning.ReturningLoadListActivity;

import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: the load screen's return-loads choice (with counts that its lists agree with) opens the return loads from the load's destination for my vehicle and barbar (only ld01 is a flatbed trailer). */
@RunWith(RobolectricTestRunner.class)
public class J17ReturningLoadsTest {
    @Test
    public void listsLoadsLeavingTheDestination() {
        NewUiSupport.mainAs("09121111111");
        LoadDetailActivity detail = NewUiSupport.openLoad("ld05");
        detail.findViewById(R.id.btn_returning_loads).performClick();
        // A one-element array lets the lambda below keep the button it found, since a lambda can
        // only capture effectively final locals.
        Button[] anyWhere = new Button[1]; // the choice, with the counts of get_bargashti_load_count
        // The dialog and its view appear later, and the button is only enabled once the counts are
        // in, so the wait checks all three before the button is used.
        NewUi.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("ReturningLoadDialogFragment") != null
                && (anyWhere[0] = detail.getSupportFragmentManager().findFragmentByTag("ReturningLoadDialogFragment").requireView()
                .findViewById(R.id.btn_returning_any_where)).isEnabled());
        // The number in brackets is the count the dialog received for this choice; it must agree
        // with the single row the list shows below.
        assertEquals("به هر مقصد (1)", anyWhere[0].getText().toString());
        anyWhere[0].performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The any-destination choice is sent as type 1; 0 is only the default getIntExtra returns
        // when the extra is missing.
        assertEquals(1, intent.getIntExtra("LOAD_RETURNING_TYPE", 0));
        assertEquals(List.of("ld05", "اصفهان", "تهران", "تریلی", "کفی"), List.of(intent.getStringExtra("LOAD_ID"),
                intent.getStringExtra("LOAD_ORIGIN"), intent.getStringExtra("LOAD_DESTINATION"), intent.getStringExtra("LOAD_VEHICLE"), intent.getStringExtra("LOAD_BARBAR")));
        ReturningLoadListActivity activity = Robolectric.buildActivity(ReturningLoadListActivity.class, intent).setup().get();
        NewUi.waitUntil(() -> activity.getLoadAdapter().getItemCount() == 1);

        Set<String> ids = new HashSet<>();
        // snapshot yields untyped items, so each is cast to LoadsItem to collect its id; a set
        // keeps the check independent of row order.
        for (Object item : activity.getLoadAdapter().snapshot()) ids.add(((LoadsItem) item).getObjectId());
        assertEquals(Set.of("ld01"), ids);
    }

    @Test
    public void offlineAsksToReconnectAndRetryLoads() {
        NewUi.login("09121111111");
        Context app = ApplicationProvider.getApplicationContext();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the retry.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, ReturningLoadListActivity.class).putExtra("LOAD_ID", "ld05")
                .putExtra("LOAD_RETURNING_TYPE", 1).putExtra("LOAD_DESTINATION", "تهران").putExtra("NUM_OF_LOAD", "1");
        ReturningLoadListActivity activity = Robolectric.buildActivity(ReturningLoadListActivity.class, intent).setup().get();
        NetWorkOffLineDialogFragment[] dialog = new NetWorkOffLineDialogFragment[1];
        // The offline dialog is looked up by the empty tag it is added under, and is used only
        // once its view exists.
        NewUi.waitUntil(() -> (dialog[0] = (NetWorkOffLineDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")) != null
                && dialog[0].getView() != null);
        assertEquals("اتصال اینترنت برقرار نیست", ((TextView) dialog[0].requireView().findViewById(R.id.tv_network_offline_title)).getText().toString());
        // No rows means nothing was fetched while offline.
        assertEquals(0, activity.getLoadAdapter().getItemCount());

        shadowOf(net).setActiveNetworkInfo(online);
        dialog[0].requireView().findViewById(R.id.btn_network_offline_retry).performClick();
        NewUi.waitUntil(() -> activity.getLoadAdapter().getItemCount() == 1);
    }
}
