/*
 * Runs the old profile screen against a backend started in the same JVM. setUp logs in a session,
 * renames the user on the server, opens ProfileActivity and waits until the fetched name shows.
 * savesNamePlacesAndPhoto fills the fields through the picker dialogs and a returned gallery
 * result, submits, waits for the screen to finish and reads the saved user row back.
 * emptyNameIsRefused checks that a blank name only raises a toast. OldScreens.await and tapRow
 * drive the main looper so that background results and touches are handled.
 */
package co.caldefen.driver;

import static co.caldefen.driver.OldScreens.await;
import static co.caldefen.driver.OldScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import standin.backend.StandInBackend;

/** J47: a logged-in driver edits the old profile screen and the _User row changes. */
@RunWith(RobolectricTestRunner.class)
public class J47EditProfileTest {

    private StandInBackend backend;
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.startForTests();
        // Becoming the session user before the activity is built makes the screen start logged in.
        ParseUser.become(backend.sessionFor("09122222222"));
        synchronized (backend) { // renamed on the server since the login: the screen's own fetch shows it
            backend.user("09122222222").put("name", "حسن احمدی نیا");
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class);
        profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The screen shows the cached user, then the fetched one: typing before the fetch lands would be overwritten.
        await("user fetched", () -> "حسن احمدی نیا".equals(((EditText) profile.findViewById(R.id.name_edit)).getText().toString()));
    }

    /**
     * The dialog fragment appears only after its transaction runs on the looper, so pick waits for
     * it by tag. Its rows live in the Dialog's window, not in the activity's view tree.
     */
    private void pick(int cardId, String tag, int listId, String row) {
        profile.findViewById(cardId).performClick();
        await(tag, () -> profile.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(tag);
        tapRow((RecyclerView) dialog.getDialog().findViewById(listId), row);
    }

    /** ButterKnife's debounced clicks re-enable themselves through a main-looper post: let it run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesNamePlacesAndPhoto() throws Exception {
        assertEquals("09122222222", ((EditText) profile.findViewById(R.id.phone_edit)).getText().toString());
        ((EditText) profile.findViewById(R.id.name_edit)).setText("مهدی احمدی");
        // Choosing a province resets the city: the next assertion expects the city label to show
        // the choose_city prompt again.
        pick(R.id.ostan_holder_card, "ostan_picker_dialog", R.id.mantaghe_list, "فارس");
        assertEquals(profile.getString(R.string.choose_city), ((TextView) profile.findViewById(R.id.city_tv)).getText().toString());
        pick(R.id.city_holder_card, "city_picker_dialog", R.id.mantaghe_list, "شیراز");
        pick(R.id.v_type_holder_card, "vehicle_picker_dialog", R.id.vehicle_list, "نیسان");
        pick(R.id.barbar_picker_card, "barbar_picker_dialog", R.id.barbar_list, "مسقف");
        // The button starts an activity for result. The test then writes a 40×40 PNG into the
        // cache and sends back its file Uri as the picked image.
        profile.findViewById(R.id.setImageBtn).performClick();             // the gallery hands back a picture
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult is given the started intent, so the result reaches the request the screen
        // made.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();                            // (lets ButterKnife's click guard reset)
        profile.findViewById(R.id.submit_changes_btn).performClick();
        // The screen finishes itself after a successful save, so finishing marks the end of the
        // upload.
        await("profile saved", profile::isFinishing);

        Map<String, Object> user = backend.user("09122222222");
        assertEquals("مهدی احمدی", user.get("name"));
        assertEquals("فارس", user.get("living_ostan"));
        assertEquals("شیراز", user.get("living_city"));
        assertEquals("نیسان", user.get("vehicle"));
        assertEquals("مسقف", user.get("barbar"));
        // profile_image is stored as a map that holds a url, and the bytes are fetched from it. A
        // PNG begins with 0x89, so a first byte of 0xFF shows the screen re-encoded the picture
        // instead of uploading the file as it was.
        byte[] stored = new URL((String) ((Map<?, ?>) user.get("profile_image")).get("url")).openStream().readAllBytes();
        assertEquals((byte) 0xFF, stored[0]);                                // the JPEG the screen made of it
    }

    @Test
    public void emptyNameIsRefused() {
        // Read from the server row, so the last check shows that nothing was written.
        Object nameBefore = backend.user("09122222222").get("name");
        ((EditText) profile.findViewById(R.id.name_edit)).setText("  ");
        profile.findViewById(R.id.submit_changes_btn).performClick();

        assertEquals(profile.getString(R.string.profile_fullName_error), ShadowToast.getTextOfLatestToast());
        // Still open and with the server name unchanged, which means no save reached the backend.
        assertFalse(profile.isFinishing());
        assertEquals(nameBefore, backend.user("09122222222").get("name"));
    }
}
