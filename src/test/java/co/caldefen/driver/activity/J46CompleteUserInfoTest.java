/*
 * Fills CompleteUserInfoActivity for a driver who already has a Parse session, choosing the place,
 * vehicle and barbar through picker dialogs, then saves. After the save, the stored _User row is
 * read back from StandInBackend field by field. The pick helper opens a card's dialog, waits for
 * it by fragment tag and taps a row by text through OldScreens.tapRow. The other tests cover a
 * save without a session, which must send the user to login, and a save without a place.
 */
package co.caldefen.driver.activity;

import static co.caldefen.driver.OldScreens.await;
import static co.caldefen.driver.OldScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.MainActivity;

import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.StandInBackend;

/** J46: after sign-up the driver completes name, living place, vehicle and barbar; the _User row is saved. */
@RunWith(RobolectricTestRunner.class)
public class J46CompleteUserInfoTest {

    private static final String PHONE = "09124444444";
    private StandInBackend backend;
    private CompleteUserInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startForTests();
        // A session for PHONE is in place before the screen is built, so the save has a user to
        // write to.
        ParseUser.become(backend.sessionFor(PHONE));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CompleteUserInfoActivity.class);
        screen = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup().get();
    }

    /**
     * Clicks the card, waits until the dialog fragment with that tag is attached, then taps the
     * row whose text is row in the list with id listId inside the dialog's window.
     */
    private void pick(int cardId, String tag, int listId, String row) {
        screen.findViewById(cardId).performClick();
        await(tag, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        tapRow((RecyclerView) dialog.getDialog().findViewById(listId), row);
    }

    /** ButterKnife's debounced clicks re-enable themselves through a main-looper post: let it run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheDriverAndOpensMain() {
        ((EditText) screen.findViewById(R.id.name_edit)).setText("کاوه نادری");
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", R.id.mantaghe_list, "تهران");
        pick(R.id.city_holder_card, "city_picker_dialog", R.id.mantaghe_list, "ورامین");
        pick(R.id.v_type_holder_card, "vehicle_picker_dialog", R.id.vehicle_list, "تریلی");
        // Choosing this vehicle makes the barbar card visible; the pick below needs it shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.barbar_picker_card).getVisibility());
        pick(R.id.barbar_picker_card, "barbar_picker_dialog", R.id.barbar_list, "کمپرسی");
        // A new ostan drops the city chosen under the old one (the first commit kept it and saved it).
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", R.id.mantaghe_list, "اصفهان");
        // After the new ostan, the city label shows the choose-city prompt again instead of the
        // old city.
        assertEquals(screen.getString(R.string.choose_city), ((TextView) screen.findViewById(R.id.city_tv)).getText().toString());
        pick(R.id.city_holder_card, "city_picker_dialog", R.id.mantaghe_list, "اصفهان");
        screen.findViewById(R.id.signup_btn).performClick();
        // peek leaves the intent queued so the next assertion can still take it.
        await("saved", () -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.welcome_to_caldefen), ShadowToast.getTextOfLatestToast());
        // The saved values must be the last choices: both place fields hold the second ostan and
        // its city.
        Map<String, Object> user = backend.user(PHONE);
        assertEquals("کاوه نادری", user.get("name"));
        assertEquals("اصفهان", user.get("living_ostan"));
        assertEquals("اصفهان", user.get("living_city"));
        assertEquals("تریلی", user.get("vehicle"));
        assertEquals("کمپرسی", user.get("barbar"));
    }

    @Test
    public void withoutASessionTheSaveLeadsToLogin() {
        // The screen from setUp was built with a session, so a new one is built after logging out.
        ParseUser.logOut();
        screen = Robolectric.buildActivity(CompleteUserInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CompleteUserInfoActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.name_edit)).setText("کاوه نادری");
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", R.id.mantaghe_list, "تهران");
        pick(R.id.city_holder_card, "city_picker_dialog", R.id.mantaghe_list, "ورامین");
        pick(R.id.v_type_holder_card, "vehicle_picker_dialog", R.id.vehicle_list, "تریلی");
        pick(R.id.barbar_picker_card, "barbar_picker_dialog", R.id.barbar_list, "کمپرسی");
        screen.findViewById(R.id.signup_btn).performClick();

        // A save without a session shows this toast and starts LoginActivity instead of writing
        // the row.
        assertEquals("لطفا مجددا وارد شوید", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placeIsRequired() {
        ((EditText) screen.findViewById(R.id.name_edit)).setText("کاوه نادری");
        screen.findViewById(R.id.signup_btn).performClick();

        // With only a name filled in, the save stops at the place check, shows its toast and
        // starts no activity.
        assertEquals("لطفا استان و شهر محل زندگی خود را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
