package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J11: calling the owner dials the load's number and tells the server that the driver called. */
@RunWith(RobolectricTestRunner.class)
public class J11CallOwnerTest {
    @Test
    public void callDialsAndIsStored() {
        StandInBackend backend = StandInBackend.startForTests(); // (it resets the seed: before the session opens)
        int calls = backend.rows("driver_call").size();
        NewUiSupport.mainAs("09122222222");
        LoadDetailActivity detail = NewUiSupport.openLoad("ld01");
        detail.findViewById(R.id.btn_call_owner).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        NewUiSupport.waitUntil(() -> backend.rows("driver_call").size() == calls + 1);
    }
}
