/*
 * Covers EditProfileActivity for two drivers. For the unverified driver, a blank name is refused.
 * Then name, national code, emergency phone, city, four plate parts and a smart card photo are
 * saved, and they must reach the backend user as a review request with status waiting. A separate
 * test changes only the photo and must store profile_image. For the verified driver, the avatar
 * starts no camera, a locked message is shown and the plate layout is dimmed. takePhoto answers
 * the capture intent the way a camera app would, so each call must follow a click that started
 * one.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.ui.editprofile.EditProfileActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

/** J25: a driver edits his profile, plate and smart card (sent for review) and changes his photo with the camera; locked once verified. */
@RunWith(RobolectricTestRunner.class)
public class J25EditProfileTest {
    private static EditProfileActivity open() {
        return Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), EditProfileActivity.class)).setup().get();
    }

    /**
     * Sets the text of the TextView with the given id, used for every field the tests fill in.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void editsFieldsAndPlateThenSendsThemForReview() throws IOException {
        StandInBackend backend = NewUi.login("09122222222");
        EditProfileActivity screen = open();
        assertEquals("حسن احمدی", ((TextView) screen.findViewById(R.id.et_name)).getText().toString());
        // A single space must count as blank, as the name error checked below shows.
        type(screen, R.id.et_name, " ");
        screen.findViewById(R.id.btn_save_profile).performClick(); // a blank name
        assertEquals("نام و نام خانوادگی را وارد کنید", ((TextInputLayout) screen.findViewById(R.id.til_name)).getError().toString());

        type(screen, R.id.et_name, "حسن احمدی‌نژاد");
        type(screen, R.id.et_national_code, "1291111111");
        type(screen, R.id.et_emergency_phone, "09137777777");
        screen.findViewById(R.id.tv_profile_city).performClick();
        // Uses the shared place dialog picker; the city text then shows the city with its
        // province.
        J23RegisterTest.pick(screen, "placeDialog", R.id.rv_place_list, R.id.tv_item_city_name, "اصفهان");
        assertEquals("اصفهان - اصفهان", ((TextView) screen.findViewById(R.id.tv_profile_city)).getText().toString());
        type(screen, R.id.et_plate_1, "23");
        type(screen, R.id.et_plate_2, "ب");
        type(screen, R.id.et_plate_3, "456");
        type(screen, R.id.et_plate_4, "13");
        // This click starts the camera for the smart card, which takePhoto then answers.
        screen.findViewById(R.id.lyt_card_driver).performClick(); // the driver's smart card, photographed
        takePhoto(screen);
        screen.findViewById(R.id.btn_save_profile).performClick();
        // The screen finishes after a successful save, so isFinishing ends the wait.
        NewUi.await("the save", screen::isFinishing);

        // The review message is shown rather than the plain saved one, because identity fields and
        // the card were sent.
        assertEquals("اطلاعات برای بررسی ارسال شد", ShadowToast.getTextOfLatestToast());
        Map<String, Object> me = backend.user("09122222222");
        assertEquals("حسن احمدی‌نژاد", me.get("name"));
        assertEquals("1291111111", me.get("code_meli"));
        // The four plate inputs are stored as one list in input order.
        assertEquals(Arrays.asList("23", "ب", "456", "13"), me.get("shomare_pelak"));
        // The emergency phone, the status and the card are kept in the user's nested _auth map,
        // not at the top level.
        assertEquals("09137777777", ((Map<?, ?>) me.get("_auth")).get("emergency_contact_number"));
        assertEquals("waiting", ((Map<?, ?>) me.get("_auth")).get("status"));
        assertNotNull(((Map<?, ?>) me.get("_auth")).get("driver_smart_card"));
    }

    @Test
    public void takesAPhotoWithTheCameraAndUploadsIt() throws IOException {
        StandInBackend backend = NewUi.login("09122222222");
        EditProfileActivity screen = open();
        screen.findViewById(R.id.img_avatar).performClick();
        takePhoto(screen);
        screen.findViewById(R.id.btn_save_profile).performClick();
        NewUi.await("the upload", screen::isFinishing);
        // With only the photo changed, the plain saved message is shown instead of the review one.
        assertEquals("اطلاعات ذخیره شد", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.user("09122222222").get("profile_image"));
    }

    @Test
    public void aVerifiedDriverCannotChangeHisPhotoOrPlate() {
        NewUi.login("09121111111");
        EditProfileActivity screen = open();
        screen.findViewById(R.id.img_avatar).performClick();
        NewUi.waitUntil(() -> true);
        // Null means no activity for result was started by the avatar click, so no camera opened
        // for the verified driver.
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(shows(screen.getWindow().getDecorView(), "پس از تایید کارت هوشمند راننده نمی‌توانید عکس را تغییر دهید"));
        // An alpha of 0.4 marks the plate section as locked; the 0.01 tolerance allows for float
        // rounding.
        assertEquals(0.4f, screen.findViewById(R.id.lyt_plate_locked).getAlpha(), 0.01f);
    }

    /** The camera app the picker opened takes a picture into the file it was given and returns it. */
    private static void takePhoto(EditProfileActivity screen) throws IOException {
        // The preceding click must have started the capture; otherwise this is null and the test
        // fails here.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT holds the file Uri the screen wants the picture written to, and its path is
        // written directly.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) { // the camera app writes its picture
            // A blank 40 by 40 bitmap saved as PNG gives the screen a readable image in that file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering RESULT_OK with the same Uri as data completes the screen's
        // startActivityForResult call.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string, so the
     * message is found wherever it is shown.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
