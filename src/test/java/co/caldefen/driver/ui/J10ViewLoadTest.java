package co.caldefen.driver.ui;

import android.widget.TextView;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: a load opens with its details after the stale places are stored at the server's version. */
@RunWith(RobolectricTestRunner.class)
public class J10ViewLoadTest {
    @Test
    public void loadDetailsShowAfterPlacesAreRefreshed() {
        NewUiSupport.mainAs("09122222222");
        LoadDetailActivity detail = NewUiSupport.openLoad("ld01");
        NewUiSupport.waitUntil(() -> SharedPref.prefs.getInt("version_code_places", 0) == 2); // stored after the places are written
        NewUiSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_load_destination)).getText().toString().contains("مشهد"));
    }
}
