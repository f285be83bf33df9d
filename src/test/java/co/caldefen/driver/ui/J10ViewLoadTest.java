package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J10: a load opens with its details, the owner's comments and the driver's own request after the stale places are stored at the server's version. */
@RunWith(RobolectricTestRunner.class)
public class J10ViewLoadTest {
    @Test
    public void loadDetailsShowAfterPlacesAreRefreshed() {
        NewUiSupport.mainAs("09122222222");
        LoadDetailActivity detail = NewUiSupport.openLoad("ld01");
        NewUiSupport.waitUntil(() -> SharedPref.prefs.getInt("version_code_places", 0) == 2); // stored after the places are written
        NewUiSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_load_destination)).getText().toString().contains("مشهد"));
        RecyclerView comments = detail.findViewById(R.id.rv_load_comments); // the owner's two comments came with the load
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 4000);
        assertEquals(2, comments.getChildCount());
        assertEquals("صاحب بار خوش‌قول بود", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_item_comment_message)).getText().toString());
    }

    @Test
    public void pastTheFreeDailyViewsADriverWithoutSubscriptionIsToldToSubscribe() {
        NewUiSupport.mainAs("09121111111"); // no subscription: 3 free views a day (config free_load_views)
        for (String id : new String[]{"ld01", "ld02", "ld04"}) {
            LoadDetailActivity shown = NewUiSupport.openLoad(id);
            TextView request = shown.findViewById(R.id.tv_load_driver_request); // ld02 was requested before: the fetched own request
            assertEquals(id.equals("ld02") ? View.VISIBLE : View.GONE, request.getVisibility());
            if (id.equals("ld02")) assertEquals("درخواست این بار را داده‌اید", request.getText().toString());
            shown.finish();
        }
        Intent fourth = new Intent(ApplicationProvider.getApplicationContext(), LoadDetailActivity.class).putExtra("loadId", "ld05");
        LoadDetailActivity detail = Robolectric.buildActivity(LoadDetailActivity.class, fourth).setup().get();
        NewUiSupport.waitUntil(() -> "برای این کار اشتراک ویژه لازم است".equals(ShadowToast.getTextOfLatestToast())); // the backend's 4009
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.lyt_load_detail_actions).getVisibility());
    }
}
