/*
 * Tests the points leaderboard for the driver's province. One test waits for two rows and the
 * driver's own 320 points, lays the list out and checks the title and the row order. The other
 * test logs in a driver with no home province and expects a toast and a move to the profile
 * screen.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.ProfileActivity;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.EtebarLeaderBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J67: the leaderboard of the driver's province ranks drivers by points; without a home province the profile opens. */
@RunWith(RobolectricTestRunner.class)
public class J67LeaderBoardTest extends OldMiscTest {

    private EtebarLeaderBoardActivity open() {
        return Robolectric.buildActivity(EtebarLeaderBoardActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), EtebarLeaderBoardActivity.class)).setup().get();
    }

    @Test
    public void ranksTheProvincesDrivers() throws Exception {
        login("09121111111");
        EtebarLeaderBoardActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.list);
        // The rows and the driver's own points load separately, so the wait covers both before
        // layout.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && "320".equals(((TextView) activity.findViewById(R.id.current_etebar_tv)).getText().toString()));
        // The list is laid out by hand at 1080 by 1800 so that both rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);

        assertEquals("100 راننده معتبرِ جاده تهران", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The order of the two rows is checked by name, so a change in the server's ranking shows
        // up here.
        assertEquals("رضا کریمی", ((TextView) list.getChildAt(0).findViewById(R.id.driver_name)).getText().toString());
        assertEquals("علی رضایی", ((TextView) list.getChildAt(1).findViewById(R.id.driver_name)).getText().toString());
    }

    @Test
    public void missingHomeProvinceOpensTheProfile() throws Exception {
        // This account has no home province saved.
        login("09123333333");
        EtebarLeaderBoardActivity activity = open();
        idleUntil(() -> "لطفا محل زندگی خود را ثبت کنید".equals(ShadowToast.getTextOfLatestToast()));
        // The profile screen opens so that the driver can enter the province.
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
