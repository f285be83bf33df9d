/*
 * Shows a confirmation screen after an invitation succeeds and marks a stored credit value as
 * needing a refresh. Callers open it through start, which places the invited person's name,
 * vehicle and cargo text in the intent. onCreate reads those extras back, builds a single message
 * from them and a string resource, shows it, and then sets a shared-preferences flag that other
 * screens can check.
 */
package co.caldefen.driver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.helpers.LocaleUtil;

import java.util.Locale;

public class SuccessfulInvDialogActivity extends AppCompatActivity {
    @BindView(R.id.inviter_msg)
    TextView invitedMsgTv;
    @BindView(R.id.received_etebar)
    TextView receivedEtebarTv;

    /**
     * These default to empty strings, but onCreate replaces them with getStringExtra results,
     * which are null when an extra is missing.
     */
    private String invitedName = "";
    private String invitedVehicle = "";
    private String invitedBarbar = "";

    public static final String INVITED_NAME = "invited_name";
    public static final String INVITED_VEHICLE = "invited_vehicle";
    public static final String INVITED_BARBAR = "invited_barbar";

    // flags in shared preferences that the etebar value should be updated
    private void markEtebarForUpdate() {
        // The flag goes into the private "data" preferences file, so any reader must use that same
        // file name and key. apply() writes in the background and returns at once.
        final SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("should_update_etebar", true);
        editor.apply();
    }

    /**
     * The extra keys match the constants that onCreate reads, so this is the way to pass all three
     * values in.
     */
    public static void start(Context context, String invitedName, String invitedVehicle, String invitedBarbar) {
        Intent starter = new Intent(context, SuccessfulInvDialogActivity.class);
        starter.putExtra(INVITED_NAME, invitedName);
        starter.putExtra(INVITED_VEHICLE, invitedVehicle);
        starter.putExtra(INVITED_BARBAR, invitedBarbar);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_inv_dialog);
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        invitedName = this.getIntent().getStringExtra(INVITED_NAME);
        invitedVehicle = this.getIntent().getStringExtra(INVITED_VEHICLE);
        invitedBarbar = this.getIntent().getStringExtra(INVITED_BARBAR);
        // String concatenation prints a missing extra as the text "null". Example: name "Ali",
        // vehicle "truck", cargo "box" gives "Ali", a fixed word, "truck box", and then the
        // resource text.
        final String msg = invitedName + " راننده " + invitedVehicle + " " + invitedBarbar + " " + getString(R.string.rest_of_sucess_inv_msg);
        invitedMsgTv.setText(msg);
        // This runs on every creation, so recreating the activity, for example on rotation, sets
        // the flag again. Setting it twice has the same effect as setting it once.
        markEtebarForUpdate();

        LocaleUtil.setLocale(this, new Locale("en"));
    }
}
