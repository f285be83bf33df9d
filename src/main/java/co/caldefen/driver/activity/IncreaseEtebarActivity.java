/*
 * Shows the signed-in user's etebar value and lets the user invite others with a personal link.
 * onCreate binds the views, fetches the user from Parse in the background and logs an open event.
 * The fetch callback shows the value, or, if the session is invalid, logs the user out and sends
 * them to AuthActivity. The invite button opens a dialog: confirming logs a share event and passes
 * the link to the system share sheet, and cancelling logs a dismissal.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.LocaleUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.GetCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Locale;

public class IncreaseEtebarActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.etebar_tv)
    TextView etebarTv;
    private FirebaseAnalytics analytics;

    public static void start(Context context) {
        Intent starter = new Intent(context, IncreaseEtebarActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_increase_etebar);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fetchEtebar();

        // Analytics are logged only when a user is signed in; the event carries the living_ostan
        // and vehicle fields, which are null if unset.
        ParseObject parseObject = ParseUser.getCurrentUser();
        if (parseObject != null) {
            Bundle bundle = new Bundle();
            bundle.putString("living_ostan", parseObject.getString("living_ostan"));
            bundle.putString("vehicle", parseObject.getString("vehicle"));
            analytics.logEvent("opened_IncreaseEtebarActivity", bundle);
        }
        LocaleUtil.setLocale(this, new Locale("en"));
    }

    private void fetchEtebar() {
        // A dash is shown until the fetch returns, and it stays there if the fetch fails.
        etebarTv.setText("-");
        // The cast selects the GetCallback overload of fetchInBackground so the lambda matches a
        // single callback type.
        ParseUser.getCurrentUser().fetchInBackground((GetCallback<ParseObject>) (object, e) -> onEtebarFetched(object, e));

    }

    private void onEtebarFetched(ParseObject object, ParseException e) {
        if (e == null) {
            // getInt returns 0 when etebar is missing, so an unset value shows as 0.
            etebarTv.setText(String.valueOf(object.getInt("etebar")));
        } else {
            // Only an invalid session leads to logout and a new login; any other error keeps the
            // dash and shows a toast.
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground((LogOutCallback) e1 -> redirectToLogin(e1));
            } else {
                Toast.makeText(this, "خطایی رخ داده، لطفا اینترنت خود را بررسی کرده و دوباره سعی کنید.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.invite_others_btn)
    void showInviteOthersDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.invite_dialog_title));

        // The link embeds the current user's object id as r, so id u1 gives the query r=u1; the
        // same link is shown in the message and later shared.
        String link = "https://links.example/invite?r=" + ParseUser.getCurrentUser().getObjectId();
        String message = getString(R.string.invite_dialog_msg);
        message += "\n\n";
        message += link;
        message += "\n\n";

        builder.setMessage(message);
        // Both buttons close the dialog; only confirm shares the link, and cancel just logs a
        // dismissal event.
        builder.setPositiveButton(getString(R.string.send_invite_link), (dialog, which) -> onInviteConfirmed(link, dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onInviteDismissed(dialog, which))
                .show();
        // This open event is logged right after the dialog is shown, whatever the user then
        // chooses.
        ParseObject parseObject = ParseUser.getCurrentUser();
        if (parseObject != null) {
            Bundle bundle = new Bundle();
            bundle.putString("living_ostan", parseObject.getString("living_ostan"));
            bundle.putString("vehicle", parseObject.getString("vehicle"));
            analytics.logEvent("opened_invite_dialog", bundle);
        }
    }

    /**
     * Shares the link that was captured when the dialog was built.
     */
    private void onInviteConfirmed(String link, DialogInterface dialog, int which) {
        shareInviteLink(link);
    }

    private void onInviteDismissed(DialogInterface dialog, int which) {
        ParseObject parseObject = ParseUser.getCurrentUser();
        if (parseObject != null) {
            Bundle bundle = new Bundle();
            bundle.putString("living_ostan", parseObject.getString("living_ostan"));
            bundle.putString("vehicle", parseObject.getString("vehicle"));
            analytics.logEvent("dismissed_invite_dialog", bundle);
        }
    }

    private void shareInviteLink(String link) {
        // The SHARE event, with the inviter's vehicle, living_ostan and living_city, is logged
        // before the chooser opens, so it counts attempts to share rather than completed shares.
        ParseObject parseObject = ParseUser.getCurrentUser();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "invite link");
        bundle.putString(FirebaseAnalytics.Param.METHOD, "links.example/invite");
        bundle.putString("inviter_vehicle", parseObject.getString("vehicle"));
        bundle.putString("inviter_living_ostan", parseObject.getString("living_ostan"));
        bundle.putString("inviter_living_city", parseObject.getString("living_city"));
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String message = "";
        message += "هروقت و هر جا دلت خواست میتونی از طریق اپلیکیشن نمونه بار پیدا کنی!!!\n\n";
        message += "از طریق لینک زیر نصبش کن و ببین ;_)\n\n    ";
        sendIntent.putExtra(Intent.EXTRA_TEXT, message + link);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
    }

    private void redirectToLogin(ParseException e) {
        Toast.makeText(this, getString(R.string.login_again), Toast.LENGTH_SHORT).show();

        // Stores AuthActivity.SIGNUP_FRAG as current_auth_fragment in auth_state before
        // AuthActivity starts.
        SharedPreferences preferences = getSharedPreferences("auth_state", MODE_PRIVATE);
        preferences.edit().apply();
        preferences.edit().putInt("current_auth_fragment", AuthActivity.SIGNUP_FRAG)
                .apply();
        Intent intent = new Intent(this, AuthActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the task, so
        // pressing back cannot return to a screen for the logged-out user.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
