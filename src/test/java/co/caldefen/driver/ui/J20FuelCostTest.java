/*
 * Exercises CalcFuelActivity on a Tehran to Mashhad trip. open signs a driver in and stores the
 * places, then starts the screen with city and province extras. It waits until reflection shows
 * both private location fields set. The first test checks the message for an empty usage, enters a
 * usage, reads the shown distance and checks the rial total, then reopens the screen with the same
 * intent to see the usage kept. The second signs in another driver whose calculation is refused
 * with a toast and no total.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.fuel.CalcFuelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J20: a subscribed driver gets the fuel cost of Tehran → Mashhad; an empty usage or no subscription is told. */
@RunWith(RobolectricTestRunner.class)
public class J20FuelCostTest {
    private CalcFuelActivity open(String phone) {
        NewUiSupport.mainAs(phone); // configs (fuelAmount) and user stored by the launcher
        NewUiSupport.placesStored();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CalcFuelActivity.class)
                .putExtra("loadingCity", "تهران").putExtra("loadingState", "تهران")
                .putExtra("destinationCity", "مشهد").putExtra("destinationState", "خراسان رضوی");
        CalcFuelActivity screen = Robolectric.buildActivity(CalcFuelActivity.class, intent).setup().get();
        // A calculation needs both cities resolved, so the screen is returned only after both
        // fields are non-null.
        NewUiSupport.waitUntil(() -> located(screen, "loadingLocation") && located(screen, "destinationLocation"));
        return screen;
    }

    /** Whether the screen's Room lookup of a city has come back. */
    private static boolean located(CalcFuelActivity screen, String field) {
        try {
            // The fields are private, so they are read by reflection; a missing field fails the
            // test as an AssertionError instead of a checked exception.
            java.lang.reflect.Field f = CalcFuelActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(screen) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void costOfTheTripShows() {
        CalcFuelActivity screen = open("09122222222");
        assertEquals("مشهد", ((TextView) screen.findViewById(R.id.btn_destination)).getText().toString());
        screen.findViewById(R.id.btn_calc).performClick(); // usage still empty
        // With the usage still empty, the button shows this message instead of calculating.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_calc_fuel_message).getVisibility());
        ((EditText) screen.findViewById(R.id.et_fuel_per_kilo)).setText("50");
        screen.findViewById(R.id.btn_calc).performClick();
        TextView total = screen.findViewById(R.id.tv_fuel_total_price);
        NewUiSupport.waitUntil(() -> total.length() > 0);
        long km = Long.parseLong(((TextView) screen.findViewById(R.id.tv_distance)).getText().toString());
        // The distance is not fixed by the test, only held between 700 and 800 km, and the
        // expected total is derived from whatever value is shown.
        assertTrue("distance " + km, km > 700 && km < 800);
        // The total is km times usage per 100 km times the fuel price: for 750 km at 50 that is
        // 375, and 375 times 30000 gives 11250000.
        assertEquals(Math.round(km * 50 / 100.0 * 30000), Long.parseLong(total.getText().toString())); // rial at the configured fuelAmount
        screen.finish();
        // A new activity built from the finished screen's intent must read back the usage that was
        // entered, not an empty field.
        CalcFuelActivity again = Robolectric.buildActivity(CalcFuelActivity.class, screen.getIntent()).setup().get();
        assertEquals("50", ((EditText) again.findViewById(R.id.et_fuel_per_kilo)).getText().toString()); // the usage is remembered
    }

    @Test
    public void withoutSubscriptionTheServerRefuses() {
        CalcFuelActivity screen = open("09121111111");
        ((EditText) screen.findViewById(R.id.et_fuel_per_kilo)).setText("40");
        screen.findViewById(R.id.btn_calc).performClick();
        NewUiSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("برای این کار اشتراک ویژه لازم است", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the total text empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_fuel_total_price)).getText().toString());
    }
}
