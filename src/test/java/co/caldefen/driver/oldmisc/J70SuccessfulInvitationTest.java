/*
 * Checks that SuccessfulInvDialogActivity, started with the three extras a successful-invitation
 * push carries, builds the inviter message and raises a flag in preferences. The message joins the
 * invited driver's name, a fixed word, the vehicle, the load type and a resource string. The flag
 * is "should_update_etebar" in the "data" preferences. Both checks read state the activity leaves
 * while it is created.
 */
package co.caldefen.driver.oldmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.caldefen.driver.R;
import co.caldefen.driver.SuccessfulInvDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J70: the inviter's screen names the invited driver and flags the points for refresh. */
@RunWith(RobolectricTestRunner.class)
public class J70SuccessfulInvitationTest {

    @Test
    public void namesInvitedDriverAndFlagsPoints() {
        Context context = ApplicationProvider.getApplicationContext();
        // The Intent SuccessfulInvDialogActivity.start builds (the push of a successful invitation carries these extras).
        Intent intent = new Intent(context, SuccessfulInvDialogActivity.class)
                .putExtra(SuccessfulInvDialogActivity.INVITED_NAME, "رضا کریمی")
                .putExtra(SuccessfulInvDialogActivity.INVITED_VEHICLE, "تریلی")
                .putExtra(SuccessfulInvDialogActivity.INVITED_BARBAR, "کفی");
        // setup() runs create, start and resume, so everything the activity writes on creation is
        // in place before the assertions read it.
        SuccessfulInvDialogActivity activity = Robolectric.buildActivity(SuccessfulInvDialogActivity.class, intent).setup().get();

        // The expected text is name, fixed word, vehicle, load type, then the resource string,
        // with one space between each part; changing the order or spacing in the activity breaks
        // this.
        assertEquals("رضا کریمی راننده تریلی کفی " + activity.getString(R.string.rest_of_sucess_inv_msg),
                ((TextView) activity.findViewById(R.id.inviter_msg)).getText().toString());
        // With false as the default, the check passes only if the activity actually stored true.
        assertTrue(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("should_update_etebar", false));
    }
}
