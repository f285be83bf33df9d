/*
 * Runs first registration for a driver with an incomplete profile. An empty submit must set three
 * field errors. A name is then typed, a city is picked from the place dialog, and a vehicle and
 * its barbar from the vehicle dialog. The second submit must start MainActivity and store all five
 * fields on the backend user, and the loads tab of that main screen must use the new city and
 * vehicle as its filters. pick is shared with J25EditProfileTest for the same dialogs.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.register.UserRegistrationActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** J23: a driver with an incomplete profile names himself, picks his city and vehicle, and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class J23RegisterTest {
    @Test
    public void registersNameCityAndVehicleThenOpensTheMainScreen() {
        StandInBackend backend = NewUi.login("09123333333");
        UserRegistrationActivity screen = Robolectric.buildActivity(UserRegistrationActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), UserRegistrationActivity.class)).setup().get();

        screen.findViewById(R.id.btn_registration_submit).performClick(); // nothing filled in: three field errors
        assertEquals("نام و نام خانوادگی نباید خالی باشد", error(screen, R.id.til_registration_name));
        assertEquals("نوع ناوگان و بارگیر خود را انتخاب کنید", error(screen, R.id.til_registration_vehicle));
        assertEquals("شهر محل سکونت خود را انتخاب کنید", error(screen, R.id.til_registration_city));

        ((TextView) screen.findViewById(R.id.et_registration_name)).setText("کریم جعفری");
        screen.findViewById(R.id.et_registration_city).performClick();
        pick(screen, "placeDialog", R.id.rv_place_list, R.id.tv_item_city_name, "کاشان");
        screen.findViewById(R.id.et_registration_vehicle).performClick();
        // The vehicle dialog keeps its tag for its second step, so the barbar pick finds it again
        // by tag and looks in the same list for a barbar row.
        pick(screen, "vehicleDialog", R.id.rv_vehicle_list, R.id.tv_item_vehicle_name, "ده‌چرخ");
        pick(screen, "vehicleDialog", R.id.rv_vehicle_list, R.id.tv_item_barbar_name, "یخچالی");
        // The city field shows the picked city together with its province.
        assertEquals("کاشان - اصفهان", text(screen, R.id.et_registration_city));
        assertEquals("ده‌چرخ - یخچالی", text(screen, R.id.et_registration_vehicle));
        // Picking a city clears the error the empty submit set on that field.
        assertNull(error(screen, R.id.til_registration_city));

        screen.findViewById(R.id.btn_registration_submit).performClick();
        Intent[] next = new Intent[1];
        // The activity start follows the save, so the wait polls for a started intent and keeps it
        // for the checks below.
        NewUi.await("the main screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        Map<String, Object> me = backend.user("09123333333");
        assertEquals("کریم جعفری", me.get("name"));
        assertEquals("کاشان", me.get("living_city"));
        assertEquals("اصفهان", me.get("living_ostan"));
        assertEquals("ده‌چرخ", me.get("vehicle"));
        assertEquals("یخچالی", me.get("barbar"));
        // The started intent is handed on so the main screen opens as the registration would open
        // it.
        MainActivity main = NewUiSupport.main(next[0]); // the loads tab shows the new user
        NewUi.await("the loads tab", () -> main.findViewById(R.id.btn_filter_origin) != null);
        assertEquals("کاشان", text(main, R.id.btn_filter_origin));
        assertEquals("ده‌چرخ - یخچالی", text(main, R.id.btn_filter_vehicle));
    }

    /** Waits for the dialog's list to show the row (searching for it where the dialog has a search field), then taps it. */
    static void pick(androidx.fragment.app.FragmentActivity host, String tag, int listId, int textId, String name) {
        NewUi.await(tag, () -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Only dialogs with this search field get the name typed in; elsewhere findViewById
        // returns null and this step is skipped.
        TextView search = host.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.et_place_search);
        // Typing the name narrows the list, so the wanted row is among the children the list has
        // attached.
        if (search != null) search.setText(name);
        View[] row = new View[1];
        NewUi.await(name + " in " + tag, () -> {
            androidx.fragment.app.Fragment dialog = host.getSupportFragmentManager().findFragmentByTag(tag);
            // While the dialog or its view is missing, the list is null and the loop checks no
            // rows, so the wait tries again.
            RecyclerView list = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(textId);
                // The assignment inside the return both keeps the matched row and ends the wait
                // with true.
                if (label != null && name.contentEquals(label.getText())) return (row[0] = list.getChildAt(i)) != null;
            }
            return false;
        });
        row[0].performClick();
        NewUi.await("the pick", () -> true);
    }

    private static String error(UserRegistrationActivity screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        // A null error stays null, so assertNull can check a cleared field.
        return error == null ? null : error.toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
