/*
 * Signs a driver up through SignupFragment inside a minimal host activity that implements every
 * listener the form and its four picker dialogs call. The host passes each picker's choice back to
 * the form and records the phone numbers it is handed for the code step and for login. fillForm
 * fills and confirms the whole form, and the tests then check the row StandInBackend stored and
 * the code it sent. They also check that changing province or vehicle clears dependent choices,
 * and that a number already registered is offered login instead.
 */
package co.caldefen.driver.fragment;

import static co.caldefen.driver.OldScreens.await;
import static co.caldefen.driver.OldScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.StandInBackend;

/** J45: sign up from SignupFragment, shown by a host the way its code expects (listeners of the form and its pickers). */
@RunWith(RobolectricTestRunner.class)
public class J45SignupTest {

    /** The host SignupFragment asks for: it forwards the pickers' choices to the form and is told when the code is sent. */
    public static class Host extends AppCompatActivity implements SignupFragment.OnFragmentInteractionListener,
            OstanPickerDialog.OnDialogInteractionListener, CityPickerDialog.OnDialogInteractionListener,
            VehiclePickerDialogFragment.OnDialogInteractionListener, BarbarPickerDialogFragment.OnDialogInteractionListener {
        /**
         * The fragment instance the picker callbacks forward choices to.
         */
        SignupFragment form;
        /**
         * Set by onLoginRequested; tests await it as the sign that the code was sent.
         */
        String codeSentTo;
        /**
         * Set by showLoginFragment when the already-registered dialog's positive button is used.
         */
        String loginShownFor;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat views and dialogs inflate
            // with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            form = SignupFragment.newInstance();
            // commitNow attaches the form synchronously, so its views exist as soon as setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        }

        @Override public void onLoginRequested(String phoneNumber) { codeSentTo = phoneNumber; }
        @Override public void showLoginFragment(String phoneNumber) { loginShownFor = phoneNumber; }
        @Override public void onOstanSelected(String ostan) { form.setOstan(ostan); }
        @Override public void onCitySelected(String cityName) { form.setCity(cityName); }
        @Override public void onVehicleSelected(String vehicle, boolean hasBarbars) { form.setVehicle(vehicle, hasBarbars); }
        @Override public void onBarbarSelected(String barbarName) { form.setBarbar(barbarName); }
    }

    private StandInBackend backend;
    private Host host;

    @Before
    public void setUp() {
        backend = StandInBackend.startForTests();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * The dialog's list id is chosen from the tag prefix: barbar tags use barbar_list, vehicle
     * tags use vehicle_list, and the ostan and city pickers both use mantaghe_list.
     */
    private void pick(int cardId, String tag, String row) {
        host.findViewById(cardId).performClick();
        await(tag, () -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getDialog().findViewById(tag.startsWith("barbar") ? R.id.barbar_list
                : tag.startsWith("vehicle") ? R.id.vehicle_list : R.id.mantaghe_list);
        tapRow(list, row);
    }

    /**
     * Fills every field with a valid choice, taps sign-up, confirms the dialog, and idles the main
     * looper so work the confirm posted can run.
     */
    private void fillForm(String phone) {
        ((EditText) host.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) host.findViewById(R.id.name_edit)).setText("حسن کریمی");
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", "اصفهان");
        pick(R.id.city_holder_card, "city_picker_dialog", "اصفهان");
        pick(R.id.v_type_holder_card, "vehicle_picker_dialog", "خاور");
        pick(R.id.barbar_picker_card, "barbar_picker_dialog", "یخچالی");
        host.findViewById(R.id.signup_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signupCreatesTheDriverAndSendsTheCode() {
        fillForm("09127777777");
        // codeSentTo is set only once the sign-up call has finished and the form hands the number
        // on.
        await("signup_driver", () -> host.codeSentTo != null);

        assertEquals("09127777777", host.codeSentTo);
        // The barbar choice is still shown after the round trip.
        assertEquals("یخچالی", ((TextView) host.findViewById(R.id.barbar_tv)).getText().toString());
        Map<String, Object> user = backend.user("09127777777");
        assertNotNull(user);
        assertEquals("حسن کریمی", user.get("name"));
        assertEquals("اصفهان", user.get("living_ostan"));
        assertEquals("اصفهان", user.get("living_city"));
        assertEquals("خاور", user.get("vehicle"));
        assertEquals("یخچالی", user.get("barbar"));
        // A recorded code shows the SMS step ran for this number.
        assertNotNull(backend.lastSmsCode("09127777777"));
    }

    @Test
    public void anotherProvinceOrVehicleDropsTheCityAndBarbar() {
        ((EditText) host.findViewById(R.id.phone_edit)).setText("09127777777");
        ((EditText) host.findViewById(R.id.name_edit)).setText("حسن کریمی");
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", "اصفهان");
        pick(R.id.city_holder_card, "city_picker_dialog", "اصفهان");
        pick(R.id.v_type_holder_card, "vehicle_picker_dialog", "خاور");
        pick(R.id.barbar_picker_card, "barbar_picker_dialog", "یخچالی");
        // A new province clears the city, so the next sign-up tap is refused with the city toast.
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", "تهران");
        host.findViewById(R.id.signup_btn).performClick();
        assertEquals("شهر خود را نیز انتخاب کنید", ShadowToast.getTextOfLatestToast());
        pick(R.id.city_holder_card, "city_picker_dialog", "تهران");
        // This vehicle has no barbars, so the barbar chosen earlier is dropped and saved as an
        // empty string.
        pick(R.id.v_type_holder_card, "vehicle_picker_dialog", "وانت");    // no barbar for it
        host.findViewById(R.id.signup_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("signup_driver", () -> host.codeSentTo != null);
        assertEquals("تهران", backend.user("09127777777").get("living_city"));
        assertEquals("", backend.user("09127777777").get("barbar"));
    }

    @Test
    public void registeredNumberOffersLogin() {
        // A number the test treats as already registered, to reach the 1001 case.
        fillForm("09121111111");
        // Waits until the latest dialog is an AlertDialog that is showing and whose negative
        // button carries the sign-up-with-another-username label, which tells it apart from the
        // confirmation dialog.
        await("1001 dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE) != null
                && host.getString(R.string.signup_with_another_username).contentEquals(
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText()));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("این شماره قبلا ثبت شده است."));
        // The positive button leads to login: the host gets showLoginFragment with the same
        // number.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("login offered", () -> host.loginShownFor != null);
        assertEquals("09121111111", host.loginShownFor);
    }
}
