package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.OldScreens;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.ChannelsActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandInBackend;

/** J59: Telegram load channels, filtered by province, opened in Telegram; pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class J59ChannelsTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    private ChannelsActivity open() {
        return Robolectric.buildActivity(ChannelsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChannelsActivity.class)).setup().get();
    }

    @Test
    public void picksAProvinceAndOpensAChannel() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        login(backend, "09121111111");
        ChannelsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list);
        // Unfiltered, the seeded channels give four rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        activity.findViewById(R.id.ostan_holder_card).performClick();
        // Waits until the picker fragment has been added under its tag.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ostan_picker_dialog") != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ostan_picker_dialog");
        // Taps the picker row whose text is the province name.
        OldScreens.tapRow(picker.requireView().findViewById(R.id.mantaghe_list), "تهران");
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("تهران", ((TextView) activity.findViewById(R.id.ostan_tv)).getText().toString());

        list.getChildAt(0).performClick();
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        // The Intent's data addresses the channel by its t_id.
        assertEquals("tg://resolve?domain=tehran_trailer_loads", telegram.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone: the first page of ten must reach past the screen
    public void secondPageFollowsTheFirst() {
        StandInBackend backend = OldLoadsTestSupport.backend();
        for (int i = 0; i < 12; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("objectId", "pg" + i);
            row.put("ostan", "گیلان");
            row.put("vehicle", "تریلی");
            row.put("t_id", "gilan_" + i);
            // Added before login and before the screen opens, so the first query already sees
            // them.
            backend.state().get("channel").add(row);
        }
        login(backend, "09121111111");
        ChannelsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolls far past the end to reach the last row, which should load the second page.
        list.scrollBy(0, 10_000);
        // 4 seeded plus 12 added gives 16: ten on the first page and six on the second.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 16; i++)
            titles.add(((co.caldefen.driver.adapter.TelegramChannelAdapter) list.getAdapter()).getItem(i).getParseObject().getString("t_id"));
        // Sixteen distinct t_id values mean no channel appears on both pages.
        assertEquals(16, titles.size());
    }
}
