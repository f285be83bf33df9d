package co.caldefen.driver.ui;

import static co.caldefen.driver.ui.NewUi.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.tracking.LoadTrackingActivity;
import co.caldefen.driver.ui.tracking.TrackingLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J38: the driver opens the tracking requests, sees the owners' requests and accepts the waiting one. */
@RunWith(RobolectricTestRunner.class)
public class J38TrackingRequestsTest {

    @Test
    public void acceptsAWaitingRequest() {
        StandInBackend backend = NewUi.login("09121111111");
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TrackingLocationService service = Robolectric.buildService(TrackingLocationService.class).create().get();
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TrackingLocationService.class), service.onBind(new Intent(app, TrackingLocationService.class)));
        LoadTrackingActivity screen = Robolectric.buildActivity(LoadTrackingActivity.class,
                new Intent(app, LoadTrackingActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler_tracking);
        await("requests", () -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View waiting = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_item_tracking_owner) != null
                    && "سعید نوری".equals(((TextView) row.findViewById(R.id.tv_item_tracking_owner)).getText().toString())) {
                waiting = row;
            }
        }
        assertEquals("در انتظار پاسخ", ((TextView) waiting.findViewById(R.id.tv_item_tracking_state)).getText().toString());
        waiting.findViewById(R.id.btn_item_tracking_accept).performClick();

        await("accepted", () -> "accepted".equals(backend.rows("tracking_request").stream()
                .filter(r -> "trk1".equals(r.get("objectId"))).findFirst().get().get("state")));
        await("row shows it", () -> {
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView owner = list.getChildAt(i).findViewById(R.id.tv_item_tracking_owner);
                if (owner != null && "سعید نوری".equals(owner.getText().toString()))
                    return "پذیرفته شد".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_tracking_state)).getText().toString());
            }
            return false;
        });
    }
}
