/*
 * Drives RateCaldefen and its counter in the "rate" preferences. After five addToCounter calls
 * bazzarRating still returns false. After a sixth it shows a first dialog whose yes opens a rating
 * dialog. That dialog's yes starts the store intent for a result and sets the counter to 0.
 * Pressing no on the rating dialog keeps bazzarRating false even after ten more actions.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.RateCaldefen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J75: after more than five requests/offers/calls the app asks for a Bazaar rating; "never" stops the asking. */
@RunWith(RobolectricTestRunner.class)
public class J75RateAppTest extends OldMiscTest {

    @Test
    public void asksAfterSixActionsAndOpensBazaar() throws Exception {
        login("09121111111");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        RateCaldefen rate = new RateCaldefen(host);
        // Five increments are not enough; the prompt first shows on the sixth.
        for (int i = 0; i < 5; i++) RateCaldefen.addToCounter(host);
        assertFalse(rate.bazzarRating(host));

        RateCaldefen.addToCounter(host);
        assertTrue(rate.bazzarRating(host));
        // The first dialog; its yes button brings up the rating dialog that is read next.
        Dialog love = ShadowDialog.getLatestDialog();
        love.findViewById(R.id.yes_btn).performClick();

        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.yes_btn).performClick();
        // The store intent is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent bazaar = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("bazaar://details?id=co.caldefen.driver", bazaar.getDataString());
        assertEquals("com.farsitel.bazaar", bazaar.getPackage());
        // Default -1 separates a counter reset to 0 from one never written.
        assertEquals(0, host.getSharedPreferences("rate", Context.MODE_PRIVATE).getInt("counter", -1));
    }

    @Test
    public void neverStopsTheAsking() throws Exception {
        login("09121111111");
        DialogHostActivity host = Robolectric.buildActivity(DialogHostActivity.class).setup().get();
        RateCaldefen rate = new RateCaldefen(host);
        rate.showRatingDialog(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        // Ten increments is well past the six that would otherwise trigger the prompt, so false
        // here comes from the opt-out.
        for (int i = 0; i < 10; i++) RateCaldefen.addToCounter(host);
        assertFalse(rate.bazzarRating(host));
    }
}
