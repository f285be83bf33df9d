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
import co.caldefen.driver.data.network.response.LoadsItem;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.markedloads.MarkedLoadsActivity;

import com.google.gson.Gson;
import com.microsoft.clarity.i4.d;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J15: the saved loads list, last saved first (empty text when there is none); a tap opens the load, which knows it is saved. */
@RunWith(RobolectricTestRunner.class)
public class J15SavedLoadsTest {
    @Test
    public void savedLoadsListAndOpen() {
        NewUiSupport.mainAs("09122222222");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MarkedLoadsActivity.class); // as the profile tab opens it
        ActivityController<MarkedLoadsActivity> controller = Robolectric.buildActivity(MarkedLoadsActivity.class, intent).setup();
        MarkedLoadsActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_marked_loads_empty).getVisibility());

        Gson gson = new Gson(); // two loads in the store the saved loads are kept in, ld02 saved last
        SharedPref.editor.putString(SharedPref.KEY_SAVED_LOADS, gson.toJson(List.of(
                new d("ld01", gson.fromJson("{\"objectId\":\"ld01\",\"loading_city\":\"تهران\",\"destination_city\":\"مشهد\"}", LoadsItem.class), 1000L),
                new d("ld02", gson.fromJson("{\"objectId\":\"ld02\",\"loading_city\":\"تهران\",\"destination_city\":\"اصفهان\"}", LoadsItem.class), 2000L)))).apply();
        controller.pause().resume(); // back on the screen
        assertEquals(View.GONE, screen.findViewById(R.id.tv_marked_loads_empty).getVisibility());
        RecyclerView rows = screen.findViewById(R.id.recycler_marked_loads);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertEquals(2, rows.getChildCount());
        assertEquals("اصفهان", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_load_destination)).getText().toString());
        assertEquals("مشهد", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_load_destination)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("ld02", open.getStringExtra("loadId"));
        assertFalse(NewUiSupport.openLoad("ld02").viewModel.getNotSaved());
        assertTrue(NewUiSupport.openLoad("ld04").viewModel.getNotSaved());
    }
}
