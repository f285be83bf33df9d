/*
 * Selects the my-loads tab in the main screen's bottom navigation and expects its empty text. It
 * then saves two loads from their load screens. After switching away to the profile tab and back,
 * it expects two adapter items and the empty text gone. The switch makes the tab's list be read
 * again after the saves.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import co.caldefen.driver.ui.myloadboard.MyLoadBoardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21: the my-load-board tab lists the loads the driver saved with the load screen's star; with none it shows its empty text. */
@RunWith(RobolectricTestRunner.class)
public class J21MyLoadBoardTest {
    @Test
    public void listsSavedLoadsElseShowsEmpty() {
        MainActivity main = NewUiSupport.mainAs("09122222222");
        BottomNavigationView tabs = main.findViewById(R.id.BottomNavigationView);
        tabs.setSelectedItemId(R.id.navigation_my_loads);
        // The tab's fragment is swapped in later, so its empty text is looked up only once
        // MyLoadBoardFragment is in the container.
        NewUiSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MyLoadBoardFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_my_load_board_empty).getVisibility());

        for (String id : new String[]{"ld01", "ld02"}) {
            LoadDetailActivity detail = NewUiSupport.openLoad(id);
            detail.findViewById(R.id.img_toolbar_bookmark).performClick();
            detail.finish();
        }
        tabs.setSelectedItemId(R.id.navigation_profile); // away and back to the tab
        tabs.setSelectedItemId(R.id.navigation_my_loads);
        // The list view and its items arrive after the tab switch, so both are waited for before
        // the count is read.
        NewUiSupport.waitUntil(() -> main.findViewById(R.id.rv_my_load_board) != null
                && ((RecyclerView) main.findViewById(R.id.rv_my_load_board)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.tv_my_load_board_empty).getVisibility());
    }
}
