package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.data.network.response.LoadsItem;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;
import co.caldefen.driver.ui.loadlist.LoadListFragment;
import co.caldefen.driver.ui.dialog.NetWorkOffLineDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J09: on a fresh install the driver's first search lists the flatbed trailer loads of Tehran, newest first, re-sorted by pay through the sort dialog; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class J09BrowseLoadsTest {
    @Test
    public void listSortAndOpen() {
        StandInBackend backend = StandInBackend.startForTests(); // (it resets the seed: before the session opens)
        MainActivity main = NewUiSupport.mainAs("09121111111"); // Tehran, تریلی کفی; a fresh install: the launcher stores the places
        for (Map<String, Object> load : backend.state().get("new_load")) // ld01, ld02, ld04: Tehran trailers
            if (List.of("ld02", "ld04").contains(load.get("objectId"))) load.put("barbar", "کفی");
        main.findViewById(R.id.btn_filter_search).performClick();
        NewUiSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LoadListFragment") != null);
        LoadListFragment list = (LoadListFragment) main.getSupportFragmentManager().findFragmentByTag("LoadListFragment");
        NewUiSupport.waitUntil(() -> ids(list).equals(List.of("ld01", "ld02", "ld04")));
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_load_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals("بارهای نزدیک به تهران", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_load_header)).getText().toString());

        sortBy(list, R.id.radio_sort_safi);
        NewUiSupport.waitUntil(() -> ids(list).equals(List.of("ld01", "ld04", "ld02")));
        assertEquals("مرتب سازی: بیشترین صافی", ((TextView) list.requireView().findViewById(R.id.tv_load_list_sort)).getText().toString());

        rows.layout(0, 0, 1000, 4000);
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ld04", open.getStringExtra("loadId"));

        ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null); // offline: the next sort asks to reconnect instead of loading
        sortBy(list, R.id.radio_sort_newest);
        NewUiSupport.waitUntil(() -> list.getChildFragmentManager().findFragmentByTag("") instanceof NetWorkOffLineDialogFragment);
        assertEquals(List.of("ld01", "ld04", "ld02"), ids(list));
    }

    @Test
    public void moreThanAPageArrivesPageByPage() {
        StandInBackend backend = StandInBackend.startForTests();
        MainActivity main = NewUiSupport.mainAs("09121111111");
        NewUiSupport.openLoad("ld01").finish(); // ld01 seen: 2 of the 3 free views left
        synchronized (backend) { // ld01 and eleven older copies: 12 loads, two pages of the backend's 10
            List<Map<String, Object>> loads = backend.state().get("new_load");
            Map<String, Object> ld01 = loads.stream().filter(l -> "ld01".equals(l.get("objectId"))).findFirst().get();
            for (int i = 10; i < 21; i++) {
                Map<String, Object> copy = new HashMap<>(ld01);
                copy.put("objectId", "p" + i);
                copy.put("createdAt", "2020-01-01T00:00:" + i + ".000Z");
                loads.add(copy);
            }
        }
        main.findViewById(R.id.btn_filter_search).performClick();
        NewUiSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LoadListFragment") != null);
        LoadListFragment list = (LoadListFragment) main.getSupportFragmentManager().findFragmentByTag("LoadListFragment");
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_load_list);
        NewUiSupport.waitUntil(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 40000); // every row on screen: the adapter asks for the next page
            return ids(list).size() == 12;
        });
        assertEquals("ld01", ids(list).get(0));
        assertEquals("p10", ids(list).get(11)); // oldest last, none twice
        assertEquals(12, ids(list).stream().distinct().count());
        assertEquals("باقیمانده مشاهده رایگان بار روزانه: 2", ((TextView) list.requireView().findViewById(R.id.tv_remaining_views)).getText().toString());
    }

    /** Taps the sort label and picks an option of the sort dialog. */
    private static void sortBy(LoadListFragment list, int option) {
        list.requireView().findViewById(R.id.tv_load_list_sort).performClick();
        Fragment[] sort = new Fragment[1];
        NewUiSupport.waitUntil(() -> (sort[0] = list.getChildFragmentManager().findFragmentByTag("LoadSortingDialog")) != null && sort[0].getView() != null);
        sort[0].requireView().findViewById(option).performClick();
    }

    private static List<String> ids(LoadListFragment list) {
        return list.getListAdapter().snapshot().getItems().stream().map(LoadsItem::getObjectId).collect(Collectors.toList());
    }
}
