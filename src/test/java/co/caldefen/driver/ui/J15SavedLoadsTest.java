/*
 * Checks the saved loads screen against the star on the load screen. The list starts empty, and
 * two loads saved in turn show with the last one saved first. A tap on a row starts the load
 * screen for that id, and unsaving the load there leaves one row. The list only reflects a change
 * after a pause and resume of the screen, so each round of changes is followed by one.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;
import co.caldefen.driver.ui.markedloads.MarkedLoadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J15: the load screen's star saves a load; the saved loads list, last saved first (empty text when there is none); a tap opens the load, which knows it is saved, and its star removes it. */
@RunWith(RobolectricTestRunner.class)
public class J15SavedLoadsTest {
    @Test
    public void savedLoadsListAndOpen() {
        NewUiSupport.mainAs("09122222222");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MarkedLoadsActivity.class); // as the profile tab opens it
        ActivityController<MarkedLoadsActivity> controller = Robolectric.buildActivity(MarkedLoadsActivity.class, intent).setup();
        MarkedLoadsActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_marked_loads_empty).getVisibility());

        // ld01 is saved before ld02, so ld02 must be the first row; each click flips getNotSaved
        // from true to false.
        for (String id : new String[]{"ld01", "ld02"}) { // saved with the load screen's star, ld02 last
            LoadDetailActivity detail = NewUiSupport.openLoad(id);
            assertTrue(detail.viewModel.getNotSaved());
            detail.findViewById(R.id.img_toolbar_bookmark).performClick();
            assertFalse(detail.viewModel.getNotSaved());
        }
        // Pausing and resuming makes the screen read the saved loads again; without it the empty
        // text would still be showing.
        controller.pause().resume(); // back on the screen
        assertEquals(View.GONE, screen.findViewById(R.id.tv_marked_loads_empty).getVisibility());
        RecyclerView rows = screen.findViewById(R.id.recycler_marked_loads);
        // An explicit measure and layout with room for both rows makes the RecyclerView attach its
        // row views, so getChildCount counts them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals(2, rows.getChildCount());
        assertEquals("اصفهان - اصفهان", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_load_destination)).getText().toString());
        assertEquals("خراسان رضوی - مشهد", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_load_destination)).getText().toString());

        // Row 0 is ld02, so the started intent must carry ld02 as its loadId extra.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("ld02", open.getStringExtra("loadId"));
        // The started intent is not run; a fresh load screen for ld02 is opened instead, to check
        // that it knows the load is saved.
        LoadDetailActivity saved = NewUiSupport.openLoad("ld02");
        assertFalse(saved.viewModel.getNotSaved());
        saved.findViewById(R.id.img_toolbar_bookmark).performClick(); // the star again removes it
        assertTrue(saved.viewModel.getNotSaved());
        controller.pause().resume();
        // The layout is done again after the resume, so the child count reflects the shortened
        // list.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals(1, rows.getChildCount());
        assertEquals("خراسان رضوی - مشهد", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_load_destination)).getText().toString());
    }
}
