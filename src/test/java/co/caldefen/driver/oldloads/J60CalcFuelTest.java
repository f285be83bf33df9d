/*
 * Drives CalcFuelActivity under Robolectric against the backend that backend() resets. Each test
 * logs a driver in, opens the screen and waits for the per-liter price to load. It then picks
 * Tehran and Isfahan through the two place pickers and clicks calculate. The subscribed driver's
 * account gets the distance, total price and liters. The other account gets a message whose OK
 * button starts PaymentListActivity.
 */
package co.caldefen.driver.oldloads;

import static co.caldefen.driver.oldloads.OldLoadsTestSupport.login;
import static co.caldefen.driver.oldloads.OldLoadsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.OldScreens;
import co.caldefen.driver.R;
import co.caldefen.driver.activity.CalcFuelActivity;
import co.caldefen.driver.activity.PaymentListActivity;

import java.text.NumberFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J60: the fuel screen prices a trip between two picked cities; without a subscription it offers the plans. */
@RunWith(RobolectricTestRunner.class)
public class J60CalcFuelTest {

    /** The Parse user is process-wide: leave no driver logged in for the next test class. */
    @After
    public void logOut() {
        com.parse.ParseUser.logOut();
    }

    @Test
    public void computesPriceDistanceAndLitersOfATrip() {
        CalcFuelActivity activity = open("09122222222");                 // subscribed
        // Calculating before any liters-per-100-km value is typed must show the screen's prompt
        // for that value instead of a result. waitUntil idles the main looper until that text
        // appears, or fails after 10 s.
        activity.findViewById(R.id.btn_calc).performClick();             // no liters per 100 km typed
        waitUntil(() -> OldScreens.shows(activity, "مقدر لیتر در هر 100 کیلو متر لحاظ شود"));

        ((EditText) activity.findViewById(R.id.et_fuel_per_kilo)).setText("30");
        activity.findViewById(R.id.btn_calc).performClick();
        TextView distance = activity.findViewById(R.id.tv_distance);
        waitUntil(() -> distance.getText().toString().startsWith("فاصله (کیلومتر) : "));
        // The distance arrives as a fixed prefix plus whole kilometres. The prefix is cut off by
        // its length and the rest must parse as an int, so a decimal or a unit suffix would fail
        // here before any assertion.
        int km = Integer.parseInt(distance.getText().toString().substring("فاصله (کیلومتر) : ".length()));
        // The route distance is only checked as a range, so the expected totals below are derived
        // from whatever km the backend returns rather than fixed.
        assertTrue("Tehran to Isfahan: " + km, km > 300 && km < 400);
        // The expected cost in rial is km × 30 liters per 100 km × 30000 rial a liter. km*30 is
        // int math, and /100.0 then moves to double: 345 km gives 10350 / 100.0 = 103.5 l, and ×
        // 30000 = 3,105,000 rial.
        long rial = Math.round(km * 30 / 100.0 * 30000);                // 30 l/100 km at 30000 rial a liter
        // The screen shows toman, so rial/10 is formatted with the default locale's grouping:
        // 3,105,000 rial is expected as 310,500.
        assertEquals("قیمت کل گازوئیل (تومان): " + NumberFormat.getIntegerInstance().format(rial / 10),
                ((TextView) activity.findViewById(R.id.tv_fuel_total_price)).getText().toString());
        // Liters are rial/30000 in long division, which truncates: 3,105,000 / 30000 gives 103,
        // not 103.5.
        assertEquals("میزان مصرف سوخت (لیتر): " + rial / 30000,
                ((TextView) activity.findViewById(R.id.tv_total_fuel)).getText().toString());
    }

    @Test
    public void withoutSubscriptionItOffersThePlans() {
        // This account has no subscription, so the same inputs that produce a result in the other
        // test must stop at the purchase message.
        CalcFuelActivity activity = open("09121111111");
        ((EditText) activity.findViewById(R.id.et_fuel_per_kilo)).setText("30");
        activity.findViewById(R.id.btn_calc).performClick();
        waitUntil(() -> OldScreens.shows(activity, "برای محاسبه باید اشتراک بخرید."));
        // The OK button is found through the activity window's decor view. Its click must start
        // PaymentListActivity, read from Robolectric's record of started activities.
        activity.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        assertEquals(PaymentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen as CalcFuelActivity.start(context) does, waits for the price, picks Tehran to Isfahan. */
    private static CalcFuelActivity open(String phone) {
        // backend() resets the backend's data before the login, so each test starts from the same
        // stored state.
        login(OldLoadsTestSupport.backend(), phone);
        CalcFuelActivity activity = Robolectric.buildActivity(CalcFuelActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CalcFuelActivity.class)).setup().get();
        TextView price = activity.findViewById(R.id.tv_fuel_price);
        // The fuel price loads in the background, and picking places first would race it. The 3000
        // shown per liter matches the 30000 rial used in the totals, divided by ten.
        waitUntil(() -> price.getText().toString().equals("قیمت هر لیتر گازوئیل : " + NumberFormat.getIntegerInstance().format(3000)));
        pick(activity, R.id.btn_origin, "btnOrigin", "تهران");
        pick(activity, R.id.btn_destination, "btnDestination", "اصفهان");
        assertEquals("تهران", ((TextView) activity.findViewById(R.id.btn_origin)).getText().toString());
        assertEquals("اصفهان", ((TextView) activity.findViewById(R.id.btn_destination)).getText().toString());
        return activity;
    }

    /** The picker lists the provinces, then the tapped province's cities. */
    private static void pick(CalcFuelActivity activity, int button, String tag, String place) {
        activity.findViewById(button).performClick();
        // The picker is a DialogFragment that is added under its tag after the click, so the test
        // waits until the fragment manager holds it before reading its view.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The first tap picks the province, after which the list shows that province's cities. The
        // second tap picks the city of the same name.
        OldScreens.tapRow(picker.requireView().findViewById(R.id.mantaghe_list), place);
        OldScreens.tapRow(picker.requireView().findViewById(R.id.mantaghe_list), place);
    }
}
