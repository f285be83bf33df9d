/*
 * Checks that tapping the third answer in PorseshNameh stores one survey_answer row with answer
 * "3" and the driver's id, stores false under "show_porsesh_nameh", and finishes the activity.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.PorseshNameh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J72: the survey sends the tapped answer, clears the flag that opened it and closes. */
@RunWith(RobolectricTestRunner.class)
public class J72SurveyTest extends OldMiscTest {

    @Test
    public void answerIsStoredAndSurveyCloses() throws Exception {
        login("09121111111");
        Context context = ApplicationProvider.getApplicationContext();
        // commit() writes at once, so the flag is set before the activity is created and can read
        // it.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("show_porsesh_nameh", true).commit();

        PorseshNameh activity = Robolectric.buildActivity(PorseshNameh.class,
                new Intent(context, PorseshNameh.class)).setup().get();
        activity.findViewById(R.id.gozineh3_btn).performClick();
        // The answer is sent in the background; finishing marks that its callback has run on the
        // main looper.
        idleUntil(activity::isFinishing);

        assertEquals(1, rows("survey_answer").size());
        assertEquals("3", rows("survey_answer").get(0).get("answer"));
        // The stored user_id must be "drv1", the id the test expects for the driver logged in
        // above.
        assertEquals("drv1", rows("survey_answer").get(0).get("user_id"));
        // Default true means this passes only if false was stored; a removed key would fail.
        assertFalse(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("show_porsesh_nameh", true));
        assertTrue(activity.isFinishing());
    }
}
