package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.data.network.response.LoadsItem;
import co.caldefen.driver.ui.returning.ReturningLoadListActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J17: the return loads from a load's destination for my vehicle and barbar (only ld01 is a flatbed trailer), started with the extras the load screen sends. */
@RunWith(RobolectricTestRunner.class)
public class J17ReturningLoadsTest {
    @Test
    public void listsLoadsLeavingTheDestination() {
        StandInBackend backend = NewUi.backend();
        NewUi.login(backend, "09121111111");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReturningLoadListActivity.class)
                .putExtra("LOAD_ID", "ld05").putExtra("LOAD_RETURNING_TYPE", 1)
                .putExtra("LOAD_DESTINATION", "تهران").putExtra("LOAD_ORIGIN", "اصفهان")
                .putExtra("LOAD_VEHICLE", "تریلی").putExtra("NUM_OF_LOAD", "3");
        ReturningLoadListActivity activity = Robolectric.buildActivity(ReturningLoadListActivity.class, intent).setup().get();
        NewUi.waitUntil(() -> activity.getLoadAdapter().getItemCount() == 1);

        Set<String> ids = new HashSet<>();
        for (Object item : activity.getLoadAdapter().snapshot()) ids.add(((LoadsItem) item).getObjectId());
        assertEquals(Set.of("ld01"), ids);
    }
}
