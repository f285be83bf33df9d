/*
 * Tests the driver services screen, which loads banners and a service list from the backend. The
 * first test checks the three services and their links. It then clicks the banner slider until the
 * banners have arrived, checks that the click is recorded for the driver, and opens the
 * ready-driver screen. The second test drops the backend's session so both loads fail and each
 * sends the driver to login.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.DriverServiceActivity;
import co.caldefen.driver.activity.ReadyDriverActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J66: banners and services come from the backend; a banner opens its link and is counted, a service opens its page. */
@RunWith(RobolectricTestRunner.class)
public class J66DriverServicesTest extends OldMiscTest {

    @Test
    public void bannersAndServicesOpenTheirLinks() throws Exception {
        login("09121111111");
        DriverServiceActivity activity = Robolectric.buildActivity(DriverServiceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DriverServiceActivity.class)).setup().get();
        RecyclerView services = activity.findViewById(R.id.recycler_services);
        // The list is shown only after the services load, so its visibility marks the answer's
        // arrival.
        idleUntil(() -> services.getVisibility() == View.VISIBLE);
        // measure(0, 0) passes unspecified specs, then layout gives the list a 1080 by 1200 box so
        // that it creates the row views getChildAt reads.
        services.measure(0, 0);
        services.layout(0, 0, 1080, 1200);

        assertEquals(3, services.getAdapter().getItemCount());
        assertEquals("استعلام خلافی", ((TextView) services.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The second service row opens its link through an intent whose data is the service's
        // address.
        services.getChildAt(1).performClick();
        assertEquals("https://services.example/insurance", shadowOf(activity).getNextStartedActivity().getDataString());

        Intent[] opened = new Intent[1];
        // The slider click is repeated on each poll because it does nothing until the banners
        // load; the first click that starts an activity ends the wait.
        idleUntil(() -> {
            activity.findViewById(R.id.image_slider).performClick(); // does nothing until the banners arrived
            return (opened[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertEquals("https://app.freight.example/premium", opened[0].getDataString());
        // The click is reported to the backend separately from opening the link, so the record is
        // waited for on its own.
        idleUntil(() -> backend.rows("slider").get(0).get("_clicked_users") != null);
        // The banner row's list of drivers who clicked holds exactly one entry, this driver's id.
        assertEquals(List.of("drv1"), backend.rows("slider").get(0).get("_clicked_users"));

        activity.findViewById(R.id.btn_driver_services).performClick();
        assertEquals(ReadyDriverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionShowsTheErrorAndGoesToLogin() throws Exception {
        login("09121111111");
        backend.reset(); // the server forgets the session
        DriverServiceActivity activity = Robolectric.buildActivity(DriverServiceActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DriverServiceActivity.class)).setup().get();
        // Once the failure is handled, the error text is shown and the list stays hidden.
        idleUntil(() -> activity.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_services).getVisibility());
        int[] logins = new int[1]; // both calls (banners, services) answer 209: each logs out and opens the login
        idleUntil(() -> {
            // Each poll drains every started intent, since getNextStartedActivity removes what it
            // returns, and counts only login launches so that other screens do not change the
            // count.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity())
                if ("co.caldefen.driver.activity.AuthActivity".equals(next.getComponent().getClassName())) logins[0]++;
            return logins[0] == 2;
        });
    }
}
