package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.data.network.response.LoadsItem;
import co.caldefen.driver.data.preference.SharedPref;

import com.google.gson.Gson;
import com.microsoft.clarity.i4.d;
import com.microsoft.clarity.myloadboard.MyLoadBoardFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: the my-load-board tab lists the loads the driver saved; with none it shows its empty text. */
@RunWith(RobolectricTestRunner.class)
public class J21MyLoadBoardTest {
    @Test
    public void listsSavedLoadsElseShowsEmpty() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MyLoadBoardFragment fragment = new MyLoadBoardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_my_load_board_empty).getVisibility());

        Gson gson = new Gson();
        SharedPref.editor.putString(SharedPref.KEY_SAVED_LOADS, gson.toJson(List.of(
                new d("ld01", gson.fromJson("{\"objectId\":\"ld01\"}", LoadsItem.class), 1000L),
                new d("ld02", gson.fromJson("{\"objectId\":\"ld02\"}", LoadsItem.class), 2000L)))).apply();
        fragment.onResume();
        RecyclerView list = root.findViewById(R.id.rv_my_load_board);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.tv_my_load_board_empty).getVisibility());
    }
}
