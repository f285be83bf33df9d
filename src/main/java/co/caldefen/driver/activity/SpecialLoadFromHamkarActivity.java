/*
 * Shows one load, fetched by id with is_hamkar_load set, and lets the driver request it, reject it
 * or call its owner. onCreate binds the views, reads the id from the intent and calls fetchLoad.
 * On success, onLoadFetched stores the result in the shared load field, fills the views, logs
 * analytics, registers a Branch view and starts the request-status and view-count cloud calls.
 * Until that callback succeeds, load is null, so requestLoad and callLoadOwner return early.
 * Accept runs requestLoad, whose cloud result re-enables the button and shows a success or retry
 * dialog; reject asks for confirmation before opening the driver's load list.
 */
package co.caldefen.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.ui.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.LogOutCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SpecialLoadFromHamkarActivity extends AppCompatActivity {

    /**
     * Null until a fetch succeeds; the status check, view count, request, call and SMS code all
     * read from it.
     */
    private ParseObject load;
    @BindView(R.id.call_card_btn) CardView callBtn;
    /**
     * The id passed by start under "load_object_id", read once in onCreate and sent again on each
     * fetch retry.
     */
    private String loadObjectId;
    @BindView(R.id.origin_city_tv) TextView originCityTV;
    @BindView(R.id.dest_city_tv) TextView destinationCityTV;
    @BindView(R.id.vehicle_type_tv) TextView vehicleTV;
    @BindView(R.id.barbar_type_tv) TextView barbarTV;
    @BindView(R.id.load_owner_tv) TextView loadOwnerTV;
    @BindView(R.id.description_text_view) TextView loadDescTV;
    @BindView(R.id.safi_layout) LinearLayout safiLayout;
    @BindView(R.id.driver_safi_tv) TextView txtSafi;
    /**
     * Set in onCreate before fetchLoad, so it exists when the fetch callback logs events.
     */
    private FirebaseAnalytics analytics;
    /**
     * The accept-side views are looked up by hand in onCreate, not through ButterKnife bindings.
     */
    ProgressBar acceptProgress;
    TextView acceptStatusTV;
    CardView acceptBtn, rejectBtn;
    /**
     * Set by the first back press and cleared only on exit, so the next back press, however much
     * later, leaves the screen.
     */
    private boolean exitPending = false;

    /**
     * Shown for fetch failures other than an invalid session or a missing load; its retry runs
     * fetchLoad again. The BadTokenException catch means no dialog appears if the window can no
     * longer show one.
     */
    private void showErrorDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.error_occured));
            builder.setPositiveButton(getString(R.string.try_again), this::onErrorRetry)
                    .show();
        }catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only requestLoad shows this, so its retry repeats the request rather than the fetch.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again), this::onNoInternetRetry)
                .show();
    }

    /**
     * Not cancelable, so back or an outside tap can't close it; the only way out is the button,
     * which opens the load list in a cleared task.
     */
    private void showRequestSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("درخواست شما با موفقیت ثبت شد.");
        builder.setPositiveButton("باشه", this::openMyLoads);
        builder.setCancelable(false);
        builder.create()
                .show();
    }

    /**
     * Retry calls requestLoad again, which logs another requested_a_load event before resending.
     */
    private void showRequestErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.error_occured));
        builder.setPositiveButton(getString(R.string.try_again), this::onRequestRetry)
                .show();
    }

    /**
     * Asks the cloud whether this driver already requested the load; it reads load, so it is only
     * called after a successful fetch.
     */
    private void checkRequestedStatus() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", load.getObjectId());
        ParseCloud.callFunctionInBackground("is_driver_requested_load", params, (FunctionCallback<Boolean>) this::updateRequestStatus);
    }

    /**
     * Builds a message from the current user's name and vehicle and the load's route, adds two
     * channel links, and sends it as a multipart SMS to call_phone_num. Does nothing when no user
     * is logged in. It is reached only from the permission result for request code 0.
     */
    private void sendSmsToOwner() {
        ParseObject user = ParseUser.getCurrentUser();
        if (user != null) {
            String message = "اینجانب " + user.getString("name")
                    + " راننده " + user.getString("vehicle")
                    + " اعلام بار شما را در اَپِ جاده مشاهده کردم " +
                    "و آماده حمل بار " + load.getString("loading_city") + "-" + load.getString("destination_city")
                    + " می باشم.\n" + "\n";
            message += "کانال صاحب بار جاده:\n https://t.me/example_owner_channel\n";
            message += "کانال اعلام بار جاده:\n https://t.me/example_loads_channel\n";
            String toPhoneNumber = load.getString("call_phone_num");
            Log.wtf("sms", "sending sms to " + toPhoneNumber);
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts, which are sent together.
            ArrayList<String> parts = smsManager.divideMessage(message);
            smsManager.sendMultipartTextMessage(toPhoneNumber, null, parts, null, null);
            Toast.makeText(this, getString(R.string.sms_sent), Toast.LENGTH_SHORT).show();
            Log.wtf("sms", message);
        }
    }

    /**
     * Shows a progress dialog, then calls get_new_load_for_driver_v2 with the stored id and
     * is_hamkar_load set to true.
     */
    private void fetchLoad() {
        try {
            ProgressDialog loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.fetching_details));
            loadingDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            params.put("loadId", loadObjectId);
            params.put("is_hamkar_load", true);
            // The lambda hands its own dialog to onLoadFetched, which hides it on both outcomes,
            // including for a dialog opened by a retry.
            ParseCloud.callFunctionInBackground("get_new_load_for_driver_v2", params, (FunctionCallback<HashMap>) (result, e) -> onLoadFetched(loadingDialog, result, e));
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback ignores both result and error, so a failed count has no visible effect.
     */
    private void increaseLoadViews() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("load_id", load.getObjectId());
            ParseCloud.callFunctionInBackground("increase_load_views", params, (FunctionCallback<Object>) (object, e) -> {});
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * On error the status text stays as it was. A null result fails when unboxed and lands in the
     * NullPointerException catch.
     */
    private void updateRequestStatus(Boolean isRequested, ParseException e) {
        if (e == null) {
            try {
                if (isRequested) {
                    acceptStatusTV.setText(getString(R.string.request_submitted));
                } else {
                    acceptStatusTV.setText("میخوامش");
                }
            }
            catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
            catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Runs after logout finishes. It stores AuthActivity.LOGIN_FRAG as current_auth_fragment in
     * auth_state, then opens AuthActivity in a cleared task and finishes this activity.
     */
    private void redirectToLogin(ParseException e) {
        Toast.makeText(this, getString(R.string.login_again), Toast.LENGTH_SHORT).show();
        SharedPreferences prefs = getSharedPreferences("auth_state", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.apply();
        prefs.edit().putInt("current_auth_fragment", AuthActivity.LOGIN_FRAG).apply();
        Intent forceLogIn = new Intent(this, AuthActivity.class);
        forceLogIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(forceLogIn);
        finish();
    }

    /**
     * The result map must hold a ParseObject under "load", or the cast fails.
     */
    private void onLoadFetched(ProgressDialog loadingDialog, HashMap result, ParseException e) {
        if (e == null) {
            load = (ParseObject) result.get("load");
            // Save viewed load info
            Bundle loadViewedInfo = new Bundle();
            loadViewedInfo.putString("load_vehicle", load.getString("vehicle"));
            loadViewedInfo.putString("load_barbar", load.getString("barbar"));
            loadViewedInfo.putString("loading_city", load.getString("loading_city"));
            loadViewedInfo.putString("destination_city", load.getString("destination_city"));
            this.analytics.logEvent("viewed_a_load", loadViewedInfo);
            // Both events get the same bundle, so every fetch counts once in each.
            this.analytics.logEvent("viewed_a_load_through_deep_link", loadViewedInfo);
            // Continue with the normal operation
            boolean getCalls = load.getBoolean("get_calls");
            // The call button shows only when get_calls is true; ParseObject.getBoolean reads a
            // missing field as false.
            callBtn.setVisibility(getCalls ? View.VISIBLE : View.GONE);
            originCityTV.setText(load.getString("loading_city"));
            destinationCityTV.setText(load.getString("destination_city"));
            vehicleTV.setText(load.getString("vehicle"));
            barbarTV.setText(load.getString("barbar"));
            loadOwnerTV.setText(load.getString("owner_name"));
            loadDescTV.setText(load.getString("desc"));
            if (load.has("driver_safi")) {
                safiLayout.setVisibility(View.VISIBLE);
                long driverSafi = load.getLong("driver_safi");
                // Values above 1 are divided by 10 with integer division before formatting, e.g.
                // 250000 becomes 25000 and 255 becomes 25; 0 and 1 pass unchanged.
                if (driverSafi > 1)
                    driverSafi = driverSafi / 10;
                // safi_type 1 and 2 pick between two label formats; any other type shows the
                // layout but leaves the text as it was.
                if (load.getInt("safi_type") == 1) {
                    txtSafi.setText(String.format(" کل بار " + " %s " + " تومان  ",
                            Utils.formatNumber(String.valueOf(driverSafi))));
                } else if (load.getInt("safi_type") == 2) {
                    txtSafi.setText(String.format(" هر تن " + " %s " + " تومان  ",
                            Utils.formatNumber(String.valueOf(driverSafi))));
                }
            } else {
                safiLayout.setVisibility(View.GONE);
            }
            // Register the load view with Branch
            String shareTitle = "اعلام بارِ اپلیکیشنِ جاده برای ";
            shareTitle += load.getString("vehicle") + " " + load.getString("barbar");
            String shareDescription = "مبدأ: " + load.getString("loading_city") + "\n\n";
            shareDescription += "مقصد: " + load.getString("destination_city") + "\n\n";
            shareDescription += "ماشین مورد نیاز: " + load.getString("vehicle") + " " + load.getString("barbar") + "\n\n";
            if (load.getString("owner_name") != null && load.getString("owner_name").hashCode() != 0)
                shareDescription += "صاحب بار: " + load.getString("owner_name") + "\n\n";
            if (load.getString("desc") != null && load.getString("desc").hashCode() != 0)
                shareDescription += "توضیحات: " + load.getString("desc") + "\n\n";
            shareDescription += "برای تماس با صاحب بار اپلیکیشن اعلام بار جاده را نصب کنید.";
            String shareCanonicalIdentifier = "load?id=" + load.getObjectId();
            String shareImageUrl = "https://cdn.example/img/logo.png";
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier(shareCanonicalIdentifier)
                    .setTitle(shareTitle)
                    .setContentDescription(shareDescription)
                    .setContentImageUrl(shareImageUrl);
            // registerView records the view with Branch; the object isn't used for sharing here.
            branchUniversalObject.registerView();
            // Both calls read load.getObjectId(), so they must come after load is assigned.
            this.checkRequestedStatus();
            this.increaseLoadViews();
            loadingDialog.hide();
        } else {
            loadingDialog.hide();
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                // Logout runs in the background; the redirect, prefs write and navigation happen
                // in its callback.
                ParseUser.logOutInBackground((LogOutCallback) this::redirectToLogin);
            } else if(e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                Toast.makeText(this, this.getString(R.string.no_such_load), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                showErrorDialog();
            }
        }
    }

    private void onAcceptClicked(View view) {
        requestLoad();
    }

    private void onRejectClicked(View view) {
        confirmReject();
    }

    /**
     * Both branches hide the spinner and re-enable accept, so the driver can request again;
     * success then shows the non-cancelable dialog, failure the retry dialog.
     */
    private void onRequestLoadResult(Object object, ParseException e) {
        if (e == null) {
            try {
                SpecialLoadFromHamkarActivity.this.acceptProgress.setVisibility(View.GONE);
                acceptStatusTV.setText(SpecialLoadFromHamkarActivity.this.getString(R.string.request_submitted));
                acceptBtn.setEnabled(true);
                this.showRequestSuccessDialog();
            }
            catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }
        else {
            try {
                SpecialLoadFromHamkarActivity.this.acceptProgress.setVisibility(View.GONE);
                acceptStatusTV.setText("خطا");
                acceptBtn.setEnabled(true);
                this.showRequestErrorDialog();
            }
            catch (NullPointerException e1) {
                e1.printStackTrace();
            }
            catch (IllegalStateException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Confirming a reject only leaves for the load list; no cloud call is made.
     */
    private void onRejectConfirmed(DialogInterface dialogInterface, int i) {
        MyLoadListActivity.start(this);
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context start this, and CLEAR_TASK makes it the only
     * activity in its task, so back presses open the load list explicitly.
     */
    public static void start(Context context, String objectId) {
        Intent starter = new Intent(context, SpecialLoadFromHamkarActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra("load_object_id", objectId);
        context.startActivity(starter);
    }

    private void onErrorRetry(DialogInterface dialogInterface, int i) {
        fetchLoad();
    }

    private void onNoInternetRetry(DialogInterface dialogInterface, int i) {
        requestLoad();
    }

    /**
     * This activity is not finished here; the cleared task removes it.
     */
    private void openMyLoads(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this, MyLoadListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void onRequestRetry(DialogInterface dialogInterface, int i) {
        requestLoad();
    }

    /**
     * Logs called_the_load_owner, then opens the dialer filled with call_phone_num; ACTION_DIAL
     * needs no call permission and the driver still confirms.
     */
    @OnClick(R.id.call_card_btn)
    public void callLoadOwner() {
        if (load == null) return; // no load fetched (yet): no number to dial
        // Save an event
        Bundle loadCalledInfo = new Bundle();
        loadCalledInfo.putString("load_vehicle", load.getString("vehicle"));
        loadCalledInfo.putString("load_barbar", load.getString("barbar"));
        loadCalledInfo.putString("loading_city", load.getString("loading_city"));
        loadCalledInfo.putString("destination_city", load.getString("destination_city"));
        this.analytics.logEvent("called_the_load_owner", loadCalledInfo);
        // Continue with the call
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + load.getString("call_phone_num"))));
    }

    @Override
    public void onBackPressed() {
        // Second press: open the load list and finish; the first press only arms the flag and
        // shows a hint.
        if (this.exitPending) {
            // Go back to my loads
            MyLoadListActivity.start(this);
            this.exitPending = false;
            finish();
        } else {
            this.exitPending = true;
            Toast.makeText(this, "لطفا برای بازگشت دوباره کلیک کنید.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_special_load_from_hamkar);
        // Fills the @BindView fields and wires callBtn to callLoadOwner; the lines below look up
        // the remaining views by hand.
        ButterKnife.bind(this);
        acceptBtn = findViewById(R.id.accept_card_btn);
        rejectBtn = findViewById(R.id.reject_card_btn);
        acceptProgress = findViewById(R.id.progress_accept);
        // The reject spinner is fetched but kept only in this local.
        ProgressBar rejectProgress = findViewById(R.id.progress_reject);
        acceptStatusTV = findViewById(R.id.accept_status_tv);
        acceptBtn.setOnClickListener(this::onAcceptClicked);
        rejectBtn.setOnClickListener(this::onRejectClicked);
        try {
            // A missing extra leaves loadObjectId null, and fetchLoad sends that null id.
            this.loadObjectId = getIntent().getStringExtra("load_object_id");
            fetchLoad();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        LocaleUtil.setLocale(this, new Locale("en"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled, and the SMS goes out only if the first result is a
        // grant; an empty array means the request was interrupted.
        switch (requestCode) {
            case 0: {
                // The results are empty when the permission request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSmsToOwner();
                }
            }
        }
    }

    /**
     * The event is logged before the network check, so offline taps count too. When online, accept
     * is disabled until onRequestLoadResult to prevent duplicate requests.
     */
    public void requestLoad() {
        if (load == null) return; // no load fetched (yet): nothing to request
        // Save an event
        Bundle loadRequestedInfo = new Bundle();
        loadRequestedInfo.putString("load_vehicle", load.getString("vehicle"));
        loadRequestedInfo.putString("load_barbar", load.getString("barbar"));
        loadRequestedInfo.putString("loading_city", load.getString("loading_city"));
        loadRequestedInfo.putString("destination_city", load.getString("destination_city"));
        this.analytics.logEvent("requested_a_load", loadRequestedInfo);
        // Continue with the normal operation
        if (Network.isNetworkAvailable(this)) {
            acceptProgress.setVisibility(View.VISIBLE);
            acceptBtn.setEnabled(false);
            acceptStatusTV.setText("لطفا صبر کنید...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("load_id", load.getObjectId());
            // ParseObject.getLong gives 0 when loading_date is absent.
            params.put("loading_date", load.getLong("loading_date"));
            // Submit the request for this load
            ParseCloud.callFunctionInBackground("request_hamkar_load", params, (FunctionCallback<Object>) this::onRequestLoadResult);
        } else {
            this.showNoInternetDialog();
        }
    }

    public void confirmReject() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("مطمئنی این بار رو نمی خوای؟");
        builder.setPositiveButton("بله", this::onRejectConfirmed);
        // A null listener means "no" only closes the dialog.
        builder.setNegativeButton("خیر", null);
        builder.create()
                .show();
    }
}
