/*
 * Checks the rating prompt on load details. The app counts opened loads and shows a non-cancelable
 * RateAppDialog on the fifth; its confirm button opens Cafe Bazaar's details page for this app.
 * The first test opens five loads and then a sixth, which must not prompt. The second stores a
 * count of four, makes Robolectric refuse intents that no activity handles, and expects a toast
 * and a dismissed dialog.
 */
package co.caldefen.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.data.preference.SharedPref;
import co.caldefen.driver.ui.loaddetail.LoadDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J37: the fifth load opened asks for a Cafe Bazaar rating; without Bazaar on the phone the user is told so. */
@RunWith(RobolectricTestRunner.class)
public class J37RateAppTest {
    @Test
    public void fifthLoadAsksForBazaarRating() {
        NewUiSupport.mainAs("09122222222");
        // Loads one to four show no dialog; each open adds to the count that the fifth one
        // reaches.
        for (int i = 1; i <= 4; i++) assertNull(ratingDialog(NewUiSupport.openLoad("ld0" + i)));
        LoadDetailActivity fifth = NewUiSupport.openLoad("ld05");
        co.caldefen.driver.ui.loaddetail.RateAppDialog dialog = ratingDialog(fifth);
        assertFalse(dialog.isCancelable());
        dialog.requireView().findViewById(R.id.btn_rating_confirm).performClick();
        // The confirm click starts the Bazaar intent from the detail activity, so it is read from
        // that activity's started-activity queue.
        Intent bazaar = shadowOf(fifth).getNextStartedActivity();
        assertEquals("bazaar://details?id=co.caldefen.driver", bazaar.getDataString());
        assertEquals("com.farsitel.bazaar", bazaar.getPackage());
        // A sixth load gets no dialog, so the prompt does not come back after it was answered.
        assertNull(ratingDialog(NewUiSupport.openLoad("ld06")));
    }

    @Test
    public void withoutBazaarTheUserIsTold() {
        NewUiSupport.mainAs("09122222222");
        SharedPref.editor.putInt("bazaar_rate_value", 4).apply(); // four loads seen before
        LoadDetailActivity fifth = NewUiSupport.openLoad("ld05");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity handles, as on a phone without Bazaar.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
        ratingDialog(fifth).requireView().findViewById(R.id.btn_rating_confirm).performClick();
        assertEquals("کافه بازار روی دستگاه نصب نیست", ShadowToast.getTextOfLatestToast());
        // The dialog is removed through the fragment manager, so the test waits instead of
        // checking at once.
        NewUiSupport.waitUntil(() -> ratingDialog(fifth) == null);
    }

    /**
     * Returns the first RateAppDialog among the activity's fragments, or null when none is
     * attached.
     */
    private static co.caldefen.driver.ui.loaddetail.RateAppDialog ratingDialog(LoadDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof co.caldefen.driver.ui.loaddetail.RateAppDialog) return (co.caldefen.driver.ui.loaddetail.RateAppDialog) f;
        }
        return null;
    }
}
