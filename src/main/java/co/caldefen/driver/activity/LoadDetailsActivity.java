/*
 * Shows one freight load to a driver and lets the driver act on it: request it, offer a price,
 * call or text its owner, rate and comment on the owner, report abuse, bookmark it and share it.
 * onCreate reads the load id from the intent and calls the get_new_load_for_driver_v2 cloud
 * function. onLoadDetailsFetched then stores the returned ParseObject in the load field and fills
 * every view from it. Until that callback succeeds, load is null, so each click handler that needs
 * it returns early or is guarded. The request and offer labels double as state: their text decides
 * whether a new request or offer may be sent. Location updates started at creation keep latitude
 * and longitude current for the call log, and the MapView receives the activity's lifecycle calls.
 */
package co.caldefen.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.caldefen.driver.DriverApplication;
import co.caldefen.driver.R;
import co.caldefen.driver.adapter.DriverCommentsAdapter;
import co.caldefen.driver.fragment.DriverCommentsListBottomSheetFragment;
import co.caldefen.driver.fragment.PaymentDialog;
import co.caldefen.driver.fragment.ReportOwnerFragment;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.ParseErrorHandler;
import co.caldefen.driver.helpers.RateCaldefen;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.City;
import co.caldefen.driver.model.NewLoad;
import co.caldefen.driver.ui.MainActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.branch.indexing.BranchUniversalObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReportOwnerFragment's listener so the report dialog can pass back the chosen radio
 * item and its accept and close taps, which acceptBtnListener, closeBtnListener and onItemChecked
 * below handle.
 */
public class LoadDetailsActivity extends AppCompatActivity implements ReportOwnerFragment.OnItemCheckedListener {
    ImageView bookmarkBtn;
    TextView offerPriceBtnTv;
    ImageView shareBtn;
    ImageView closeBtn;
    CardView shareLoadBtn;
    CardView callCardBtn;
    CardView requestCardBtn;
    TextView requestBtnTv;
    TextView originCityTv;
    TextView destCityTv;
    TextView loadingTimeTv;
    TextView vehicleTypeTv;
    TextView barbarTypeTv;
    TextView loadOwnerTv;
    TextView loadStatusTv;
    TextView descTv;
    LinearLayout descLayout;
    TextView viewsTv;
    TextView reportBtnTv;
    View notConfirmedAlarmLayout;
    View confirmedAlarmLayout;
    LinearLayout confirmedLinearLayout;
    RatingBar ratingBar;
    TextView ratingValTv;
    ProgressBar ratingProgressBar;
    RelativeLayout ratingLayout;
    RelativeLayout ratingContentLayout;
    TextView numberOfCommentsTv;
    LinearLayout driverCommentsLayout;
    RecyclerView commentsRecyclerView;
    ProgressBar progressBar;
    RatingBar newRatingBar;
    TextView companyNameTv;
    TextView moreCommentsBtn;
    TextView noCommentsTv;
    View showMapCard;
    TextView typeRoleTv;
    RelativeLayout authLayout;
    LinearLayout safiLayout;
    TextView driverSafiTv;

    /**
     * One report dialog instance is reused for every report; its checked item sets reportType,
     * which acceptBtnListener reads when the report is sent.
     */
    ReportOwnerFragment reportFragment = ReportOwnerFragment.newInstance("");
    GoogleMap googleMap;
    MapView mapView;
    /**
     * Report category sent with an abuse report, from 1 to 4; it stays 1 unless onItemChecked sees
     * one of the four known radio ids.
     */
    int reportType = 1;
    /**
     * Last known device position, filled by startLocationUpdates and locationListener; both stay 0
     * until a fix arrives, and dialLoadOwner treats 0 as no position.
     */
    double latitude;
    double longitude;
    private DriverCommentsAdapter driverCommentsAdapter;
    private String loadObjectId;
    /**
     * Read from the intent with a default of true, so an intent without the extra also counts as
     * coming from the load list.
     */
    private boolean calledFromLoadList;
    /**
     * The fetched load; null until onLoadDetailsFetched succeeds, and not reset afterwards in this
     * class, so handlers only need to guard the time before the first fetch.
     */
    private ParseObject load;
    private Unbinder butterKnifeUnbinder;
    private FirebaseAnalytics analytics;
    Location lastLocation;

    private LocationManager locationManager;
    /**
     * Holds the list last built by toNewLoads; each call replaces it.
     */
    ArrayList<NewLoad> newLoads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        // The layout must be set before bindViews and ButterKnife.bind look up views, or every
        // findViewById below returns null.
        setContentView(co.caldefen.driver.R.layout.activity_load_details);
        bindViews();
        butterKnifeUnbinder = ButterKnife.bind(this);
        mapView = findViewById(R.id.map);
        offerPriceBtnTv = findViewById(R.id.offer_price_btn_tv);
        reportBtnTv = findViewById(R.id.report_btn_tv);
        requestCardBtn = findViewById(R.id.request_card_btn);
        callCardBtn = findViewById(R.id.call_card_btn);
        requestBtnTv = findViewById(R.id.request_btn_tv);
        closeBtn = findViewById(R.id.close_btn);
        // MapView needs the activity's lifecycle forwarded to it, starting here with onCreate and
        // the saved state; onStart, onResume, onPause, onStop and onDestroy below forward the
        // rest.
        mapView.onCreate(savedInstanceState);
        loadObjectId = getIntent().getStringExtra("load_object_id");
        calledFromLoadList = getIntent().getBooleanExtra("is_called_from_load_list", true);
        // The fetch runs in the background, so the button setup that follows only attaches
        // listeners; each listener checks load itself because it may still be null when tapped.
        fetchLoadDetails();
        setOfferPriceBtn();
        setRequestLoadBtn();
        setCallLoadOwnerBtn();
        LocaleUtil.setLocale(this, new Locale("en"));
        showMapCard.setOnClickListener(v -> openLoadMap(v));
        closeBtn.setOnClickListener(v -> closeScreen(v));
        // Passes this activity to the report fragment, whose acceptBtnListener, closeBtnListener
        // and onItemChecked callbacks are implemented in this class.
        reportFragment.onAttachToParentFragment(this);
        reportBtnTv.setOnClickListener(v -> showReportDialog(v));
        // A change on the rating bar starts the comment flow: a user change asks the server
        // whether a comment is allowed before any dialog opens.
        newRatingBar.setOnRatingBarChangeListener(this::checkCanComment);
    }

    /**
     * Same exit path as onBackPressed: when opened from the load list and the load is known,
     * reopens LoadListActivity for the load's loading_ostan with an empty second argument before
     * finishing; otherwise it only finishes.
     */
    private void closeScreen(View view) {
        if (calledFromLoadList) {
            if (load != null)
                LoadListActivity.start(this, load.getString("loading_ostan"), "");
        }
        finish();
    }

    private void showReportDialog(View view) {
        // The guard keeps the dialog closed until the load is fetched, which acceptBtnListener
        // relies on when it reads load without a null check.
        if (load == null) return;
        reportFragment.show(getSupportFragmentManager(), "reportDialog");
    }

    @Override
    public void acceptBtnListener() {
        // Sends the report through the submit_report_abuse cloud function with the load id, the
        // owner taken from the load's user field, reportType and a null description.
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", load.getObjectId());
        params.put("loadowner_id", load.get("user"));
        params.put("report_type", reportType);
        params.put("description", null);
        ParseCloud.callFunctionInBackground("submit_report_abuse", params, (object, e) -> {
            if (e == null) {
                Utils.showSnackBar(findViewById(co.caldefen.driver.R.id.container), LoadDetailsActivity.this, "گزارش شما با موفقیت ثبت شد.").show();
                reportFragment.dismiss();
            } else {
                Log.d("report_abuse", "callLoadOwner: " + e.getLocalizedMessage());
                if (e.getMessage().equals("4014")) {
                    Utils.showSnackBar(findViewById(co.caldefen.driver.R.id.container), LoadDetailsActivity.this, "شما یک بار گزارش ثبت نموده اید، امکان ثبت مجدد وجود ندارد.").show();
                }
                reportFragment.dismiss();
            }
        });
    }

    private void showKeyboard(EditText editText) {
        // Asks the input method to show the soft keyboard for editText; SHOW_IMPLICIT is a request
        // the system may decline, and a null service is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onCommentFocusChanged(EditText editText, View v, boolean hasFocus) {
        // Showing is posted to the field's message queue so it runs after the focus change has
        // settled; losing focus hides the keyboard for the view's window instead.
        if (hasFocus) editText.post(() -> showKeyboard(editText));
        else hideKeyboard(v);
    }

    /**
     * Completion of send_driver_comment. The dialog is closed first whatever the outcome. On
     * success a toast is shown and a sent_comment event is logged with the text of ratingValTv as
     * stars; on failure the server's message is shown. Each UI step is wrapped so a
     * NullPointerException is printed rather than thrown out of the callback.
     */
    private void onCommentSubmitted(EditText editText, Dialog dialog, Object object, ParseException e) {
        try {
            editText.clearFocus();
            dialog.dismiss();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        if (e == null) {
            try {
                Toast.makeText(LoadDetailsActivity.this, "نظر ثبت شد، بعد از بررسی منتشر می شود.", Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                bundle.putString("stars", ratingValTv.getText().toString());
                analytics.logEvent("sent_comment", bundle);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                Toast.makeText(LoadDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void submitComment(EditText editText, float rating, Dialog dialog, View view) {
        // The check is on the raw text: an empty message shows a toast and sends nothing, while a
        // message of only spaces passes and is sent.
        if (!editText.getText().toString().isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("loadId", load.getObjectId());
            params.put("message", editText.getText().toString());
            params.put("stars", rating);
            params.put("loadownerId", load.get("user"));
            // Offline, the method returns before the call, so the dialog stays open with its text
            // and the user can submit again.
            if (!Network.isNetworkAvailable(this)) {
                Toast.makeText(LoadDetailsActivity.this, "اینترنت وصل نیست لطفا، اینترنت خود را وصل کنید.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Params are loadId, the message, stars from the rating captured when the dialog
            // opened, and loadownerId from the load's user field; the reply goes to
            // onCommentSubmitted.
            ParseCloud.callFunctionInBackground("send_driver_comment", params, (object, e) -> {
                onCommentSubmitted(editText, dialog, object, e);
            });
        } else {
            Toast.makeText(LoadDetailsActivity.this, "لطفا نظر خود را بنویسید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback of user_can_send_comment_to_loadowner. With no error the comment dialog is built
     * and its buttons wired; the rating passed in is the value the user chose on newRatingBar.
     */
    private void showCommentDialog(float rating, Object object, ParseException e) {
        if (e == null) {
            try {
                Dialog dialog = new Dialog(LoadDetailsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_commenting_to_load);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Width and height are written into a copy of the window attributes and applied
                // after show(), so the dialog spans the screen width and wraps its content height
                // over a transparent background.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.show();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText editText = dialog.findViewById(R.id.message_edit);
                // Focus changes on the message field show or hide the keyboard through
                // onCommentFocusChanged.
                editText.setOnFocusChangeListener((v, hasFocus) -> onCommentFocusChanged(editText, v, hasFocus));
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
                    editText.clearFocus();
                    dialog.dismiss();
                });
                // Submit validates and sends through submitComment; the dialog is closed only when
                // the cloud call answers.
                dialog.findViewById(R.id.submit_btn).setOnClickListener(v -> {
                    submitComment(editText, rating, dialog, v);
                });
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // On refusal the bar returns to 0 so the same star can be picked again later; this
                // reset reaches checkCanComment with fromUser false and sends nothing.
                newRatingBar.setRating(0);
                // Only the error message 2008 gets a toast; any other refusal just clears the
                // rating.
                if (e.getMessage().equals("2008")) {
                    Toast.makeText(LoadDetailsActivity.this, "شما با صاحب بار تماسی نداشتید و مجاز به نظر دادن نیستید.", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void checkCanComment(RatingBar ratingBar, float rating, boolean fromUser) {
        if (!fromUser || load == null) return; // the bar's own reset to 0 is no rating; no load yet
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", load.getObjectId());
        // The server decides eligibility from the load id alone; its answer goes to
        // showCommentDialog together with the rating the user chose.
        ParseCloud.callFunctionInBackground("user_can_send_comment_to_loadowner", params, (object, e) -> {
            showCommentDialog(rating, object, e);
        });
    }

    /**
     * Callback of request_load_v2 for a plain request. Success hides the progress dialog and marks
     * the button as submitted; failure hides it if still showing and hands the error to
     * ParseErrorHandler, leaving the label unchanged so the user can retry.
     */
    private void onRequestLoadResult(ProgressDialog progressDialog, Object object, ParseException e) {
        if (e == null) {
            progressDialog.hide();
            showRequestSubmitted();
        } else {
            if (progressDialog.isShowing()) progressDialog.hide();
            ParseErrorHandler.handlerParseError(e, LoadDetailsActivity.this);
        }
    }

    private void showRequestSubmitted() {
        // Turns the request card green and sets the label to request_submitted; onRequestLoadClick
        // compares against that text to refuse a second request.
        requestCardBtn.setCardBackgroundColor(Color.parseColor("#4CAF50"));
        requestBtnTv.setText(getString(R.string.request_submitted));
    }

    private void onRequestLoadClick(View view) {
        if (load == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("load_vehicle", load.getString("vehicle"));
        bundle.putString("load_barbar", load.getString("barbar"));
        bundle.putString("loading_city", load.getString("loading_city"));
        bundle.putString("destination_city", load.getString("destination_city"));
        // The requested_a_load event is logged before the network check and before the label
        // checks, so offline and repeated taps are still counted.
        analytics.logEvent("requested_a_load", bundle);
        if (!Network.isNetworkAvailable(LoadDetailsActivity.this)) {
            showNoInternetDialog();
            return;
        }
        try {
            // The label text acts as state. Hashes of the trimmed label and of string resources
            // are compared: wait means a request is in progress, and request_submitted means one
            // was already sent. request_submitted is set by showRequestSubmitted, by
            // onLoadDetailsFetched when a driverRequest exists, or by onOfferResult. Either case
            // shows a toast and returns.
            String status = requestBtnTv.getText().toString().trim();
            if (status.hashCode() == getString(R.string.wait).hashCode()) {
                Toast.makeText(LoadDetailsActivity.this, getString(R.string.wait), Toast.LENGTH_SHORT).show();
                return;
            } else if (status.hashCode() == getString(R.string.request_submitted).hashCode()) {
                Toast.makeText(LoadDetailsActivity.this, getString(R.string.req_submitted_before), Toast.LENGTH_SHORT).show();
                return;
            }
            // The progress dialog is shown before the call and closed in onRequestLoadResult.
            ProgressDialog progressDialog = new ProgressDialog(LoadDetailsActivity.this);
            progressDialog.setTitle(getString(R.string.submitting_req));
            progressDialog.setMessage(getString(R.string.wait));
            progressDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            params.put("loadId", load.getObjectId());
            // Only loadId is sent here; submitOffer calls the same function with an added
            // offerPrice.
            ParseCloud.callFunctionInBackground("request_load_v2", params, (object, e) -> {
                onRequestLoadResult(progressDialog, object, e);
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void onShareClick(View view) {
        // Both share entry points open the same dialog; load is always set by then, because their
        // listeners are attached only in onLoadDetailsFetched.
        showShareDialog();
    }

    private void onInviteClick(View view) {
        showShareDialog();
    }

    private void onPaymentCancel(PaymentDialog paymentDialog, View view) {
        // Reached only from the 4009 branch of onLoadDetailsFetched, where no load was shown, so
        // cancelling closes the screen as well as the dialog.
        paymentDialog.dismiss();
        finish();
    }

    private void onPaymentConfirm(PaymentDialog paymentDialog, View view) {
        // Opens PaymentListActivity through its companion start method, then closes both the
        // dialog and this screen.
        PaymentListActivity.Companion.start(this);
        paymentDialog.dismiss();
        finish();
    }

    private void loadBookmarkState() {
        // Reads the bookmark state off the main thread; it must run after load is set, because the
        // task reads the load's object id.
        new BookmarkStateTask().execute();
    }

    /**
     * Runs after the background logout for an invalid session token. It stores LOGIN_FRAG as
     * current_auth_fragment in the auth_state preferences and starts AuthActivity with NEW_TASK
     * and CLEAR_TASK, which clears this task. finish() then ends this screen too.
     */
    private void redirectToLoginStep(ParseException e) {
        Toast.makeText(LoadDetailsActivity.this, getString(R.string.login_again), Toast.LENGTH_SHORT).show();
        android.content.SharedPreferences preferences = getSharedPreferences("auth_state", Context.MODE_PRIVATE);
        preferences.edit().apply();
        preferences.edit().putInt("current_auth_fragment", AuthActivity.LOGIN_FRAG).apply();
        Intent intent = new Intent(LoadDetailsActivity.this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Texts the load owner at call_phone_num. The message is built from the current user's name
     * and vehicle and the load's two cities, followed by fixed text. divideMessage splits it into
     * SMS-sized parts, and sendMultipartTextMessage sends them with no sent or delivery intents.
     * Nothing happens without a logged-in user. Any exception is printed, so a failure shows no
     * toast. It is reached from onRequestPermissionsResult with request code 0.
     */
    private void sendLoadSms() {
        ParseObject user = ParseUser.getCurrentUser();
        if (user != null) {
            try {
                String info = "اینجانب " + user.getString("name") + " " + "راننده" + " " + user.getString("vehicle") + " " + "اعلام بار شما را در اَپِ" + " " + "جاده" + " " + "مشاهده کردم و آماده حمل بار" + " " + load.getString("loading_city") + "-" + load.getString("destination_city") + " " + "می باشم.\n\n";
                info += "کانال صاحب بار جاده:\n https://channels.example/owners\n";
                info += "کانال اعلام بار جاده:\n https://channels.example/loads\n";
                String loadOwnerPhoneNum = load.getString("call_phone_num");
                Log.wtf("sms", "sending sms to " + loadOwnerPhoneNum);
                SmsManager smsManager = SmsManager.getDefault();
                ArrayList<String> parts = smsManager.divideMessage(info);
                smsManager.sendMultipartTextMessage(loadOwnerPhoneNum, null, parts, null, null);
                Toast.makeText(LoadDetailsActivity.this, getString(R.string.sms_sent), Toast.LENGTH_SHORT).show();
                Log.wtf("sms", info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logViewedLoadEvent() {
        // Logs viewed_a_load and viewed_a_load_through_deep_link with the same four load fields;
        // both are logged on every successful fetch.
        Bundle bundle = new Bundle();
        bundle.putString("load_vehicle", load.getString("vehicle"));
        bundle.putString("load_barbar", load.getString("barbar"));
        bundle.putString("loading_city", load.getString("loading_city"));
        bundle.putString("destination_city", load.getString("destination_city"));
        analytics.logEvent("viewed_a_load", bundle);
        analytics.logEvent("viewed_a_load_through_deep_link", bundle);
    }

    /**
     * Callback of get_new_load_for_driver_v2; the result map carries load, driverRequest,
     * loadOwner, comments and commentsCount. Views are filled in this order: owner rating,
     * comments, request state, load fields, status and sharing metadata. Then bookmark, map and
     * analytics run, all of which read load, and finally the progress dialog closes.
     */
    private void onLoadDetailsFetched(ProgressDialog progressDialog, HashMap<String, Object> result, ParseException e) {
        if (e == null) {
            // load is stored first because every later step here, and every click handler, reads
            // it.
            load = (ParseObject) result.get("load");
            ParseObject driverRequest = (ParseObject) result.get("driverRequest");
            HashMap<String, Object> loadOwner = (HashMap<String, Object>) result.get("loadOwner");
            ArrayList<ParseObject> comments = (ArrayList<ParseObject>) result.get("comments");
            int commentsCount = (int) result.get("commentsCount");
            if (loadOwner != null) {
                // Owner details appear only when rating_value is present: company_name wins over
                // barbari_name, and with neither the company label is hidden.
                if (loadOwner.containsKey("rating_value")) {
                    if (companyNameTv != null && loadOwner.containsKey("company_name")) {
                        companyNameTv.setText(" (" + ((String) loadOwner.get("company_name")) + ") ");
                    } else if (companyNameTv != null && loadOwner.containsKey("barbari_name")) {
                        companyNameTv.setText(" (" + ((String) loadOwner.get("barbari_name")) + ") ");
                    } else {
                        if (companyNameTv != null)
                            companyNameTv.setVisibility(View.GONE);
                    }
                    ratingValTv.setText(String.valueOf(loadOwner.get("rating_value")));
                    // The rating is parsed from its string form: 4.5 becomes "4.5", then 4.5f.
                    ratingBar.setRating(Float.parseFloat(String.valueOf(loadOwner.get("rating_value"))));
                }
            }
            // The rating and comments sections are revealed only for at least one comment; with a
            // count of 0 they keep the visibility the layout gives them.
            if (commentsCount > 0) {
                ratingProgressBar.setVisibility(View.GONE);
                ratingContentLayout.setVisibility(View.VISIBLE);
                ratingLayout.setVisibility(View.VISIBLE);
                driverCommentsLayout.setVisibility(View.VISIBLE);
                String numberOfComments = commentsCount + " نظر ثبت شده ";
                numberOfCommentsTv.setText(numberOfComments);
            }
            // There are three cases. An empty list shows the no-comments text and disables the
            // more button. A non-empty list is wrapped as NewLoad items, given to the adapter and
            // shown in a vertical list. A null list only hides the no-comments text and the
            // spinner.
            if (comments != null && comments.isEmpty()) {
                noCommentsTv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                moreCommentsBtn.setEnabled(false);
            } else {
                noCommentsTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (comments != null) {
                    ArrayList<ParseObject> objects = new ArrayList<>(comments);
                    ArrayList<NewLoad> loads = toNewLoads(objects);
                    driverCommentsAdapter.refreshList(loads);
                    commentsRecyclerView.setVisibility(View.VISIBLE);
                    commentsRecyclerView.setAdapter(driverCommentsAdapter);
                    commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                }
            }
            // A driverRequest makes the request label request_submitted. The offer label then
            // shows offer_price_submitted only if that request carries offer_price, and
            // offer_new_price otherwise. Without a driverRequest the request label is set to
            // request_load.
            if (driverRequest != null) {
                requestBtnTv.setText(getString(R.string.request_submitted));
                if (driverRequest.has("offer_price")) {
                    offerPriceBtnTv.setText(R.string.offer_price_submitted);
                } else {
                    offerPriceBtnTv.setText(R.string.offer_new_price);
                }
            } else requestBtnTv.setText(getString(R.string.request_load));
            // The call card shows only when the load's get_calls flag is true; the status switch
            // below may hide it again.
            callCardBtn.setVisibility(load.getBoolean("get_calls") ? View.VISIBLE : View.GONE);
            findCity(load.getString("loading_ostan"), load.getString("loading_city"));
            findCity(load.getString("destination_ostan"), load.getString("destination_city"));
            originCityTv.setText(load.getString("loading_city"));
            destCityTv.setText(load.getString("destination_city"));
            // The confirmed flag drives three layouts: a confirmed load shows
            // confirmedLinearLayout and confirmedAlarmLayout, an unconfirmed one shows only
            // notConfirmedAlarmLayout.
            confirmedLinearLayout.setVisibility(load.getBoolean("confirmed") ? View.VISIBLE : View.GONE);
            notConfirmedAlarmLayout.setVisibility(load.getBoolean("confirmed") ? View.GONE : View.VISIBLE);
            confirmedAlarmLayout.setVisibility(load.getBoolean("confirmed") ? View.VISIBLE : View.GONE);
            // The shown time is the age of the load's createdAt relative to now, as formatted by
            // Utils.getDateDifferenceFromNow.
            loadingTimeTv.setText(Utils.getDateDifferenceFromNow(new Date(load.getCreatedAt().getTime()), this));
            vehicleTypeTv.setText(load.getString("vehicle"));
            barbarTypeTv.setText(load.getString("barbar"));
            loadOwnerTv.setText(load.getString("owner_name"));

            // The role label needs both load_owner_role and load_owner_fullName. The four known
            // roles each get their own prefixed label with the trimmed full name, and any other
            // role shows the trimmed owner_name. With either field missing, authLayout is hidden.
            if (load.has("load_owner_role") && load.has("load_owner_fullName")) {
                switch (load.getString("load_owner_role")) {
                    case "personal":
                        typeRoleTv.setText(" اعلام کننده بار: بار شخصی ( " +
                                load.getString("load_owner_fullName").trim() + " )");
                        break;
                    case "company":
                        typeRoleTv.setText(" اعلام کننده بار: شرکت ( " +
                                load.getString("load_owner_fullName").trim() + " )");
                        break;
                    case "barbari":
                        typeRoleTv.setText(" اعلام کننده بار: باربری ( " +
                                load.getString("load_owner_fullName").trim() + " )");
                        break;
                    case "mrbaar":
                        typeRoleTv.setText("بار ویژه ( " +
                                load.getString("load_owner_fullName").trim() + " )");
                        break;
                    default:
                        typeRoleTv.setText(load.getString("owner_name").trim());
                }
            } else {
                authLayout.setVisibility(View.GONE);
            }

            // A missing or empty description hides the block.
            if (load.getString("desc") == null || load.getString("desc").hashCode() == "".hashCode()) {
                descLayout.setVisibility(View.GONE);
            } else {
                descLayout.setVisibility(View.VISIBLE);
                descTv.setText(load.getString("desc"));
            }

            // driver_safi values above 1 are divided by ten with integer division, so 250000
            // becomes 25000 and 15 becomes 1, then go through Utils.formatNumber. safi_type 1 and
            // 2 each pick their own label format. Any other type leaves the text unchanged while
            // the layout stays visible.
            if (load.has("driver_safi")) {
                safiLayout.setVisibility(View.VISIBLE);
                long rial = load.getLong("driver_safi");
                if (rial > 1)
                    rial = rial / 10;
                if (load.getInt("safi_type") == 1)
                    driverSafiTv.setText(String.format(" کل بار  %s  تومان  ", Utils.formatNumber(String.valueOf(rial))));
                else if (load.getInt("safi_type") == 2)
                    driverSafiTv.setText(String.format(" هر تن  %s  تومان  ", Utils.formatNumber(String.valueOf(rial))));
            } else {
                safiLayout.setVisibility(View.GONE);
            }

            // views is read as an int and shown as its decimal string.
            viewsTv.setText(String.valueOf(load.getInt("views")));
            // The status decides the label, its color and which action buttons stay. published
            // keeps them all. successful and unsuccessful hide request, offer and call. r_unknown
            // and any other status hide request and offer but leave the call card as get_calls set
            // it. Any unknown status gets the loaded label.
            switch (load.getString("load_status")) {
                case "published":
                    loadStatusTv.setText(getString(R.string.accepting_status));
                    loadStatusTv.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case "successful":
                    loadStatusTv.setText(getResources().getString(R.string.loaded));
                    loadStatusTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    requestCardBtn.setVisibility(View.GONE);
                    offerPriceBtnTv.setVisibility(View.GONE);
                    callCardBtn.setVisibility(View.GONE);
                    break;
                case "unsuccessful":
                    loadStatusTv.setText(getResources().getString(R.string.canceled));
                    loadStatusTv.setTextColor(getResources().getColor(R.color.colorMaterialGray));
                    requestCardBtn.setVisibility(View.GONE);
                    offerPriceBtnTv.setVisibility(View.GONE);
                    callCardBtn.setVisibility(View.GONE);
                    break;
                case "r_unknown":
                    loadStatusTv.setText(getResources().getString(R.string.unknown_status));
                    loadStatusTv.setTextColor(getResources().getColor(R.color.colorMaterialAmber));
                    requestCardBtn.setVisibility(View.GONE);
                    offerPriceBtnTv.setVisibility(View.GONE);
                    break;

                default:
                    loadStatusTv.setText(getResources().getString(R.string.loaded));
                    loadStatusTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    requestCardBtn.setVisibility(View.GONE);
                    offerPriceBtnTv.setVisibility(View.GONE);
                    break;
            }
            // Share listeners are attached only here, after load is set, because showShareDialog
            // reads the load id.
            shareLoadBtn.setOnClickListener(v -> onShareClick(v));
            shareBtn.setOnClickListener(v -> onInviteClick(v));
            // Title and description for the Branch content object; the owner name and description
            // lines are added only when those fields are non-null and non-empty.
            String title = "اعلام بارِ اپلیکیشنِ جاده برای" + " " + load.getString("vehicle") + " " + load.getString("barbar");
            String desc = "مبدأ: " + load.getString("loading_city") + "\n\n";
            desc += "مقصد: " + load.getString("destination_city") + "\n\n";
            desc += "ماشین مورد نیاز: " + load.getString("vehicle") + " " + load.getString("barbar") + "\n\n";
            if (load.getString("owner_name") != null && load.getString("owner_name").hashCode() != "".hashCode())
                desc += "صاحب بار: " + load.getString("owner_name") + "\n\n";
            if (load.getString("desc") != null && load.getString("desc").hashCode() != "".hashCode())
                desc += "توضیحات: " + load.getString("desc") + "\n\n";
            desc += "برای تماس با صاحب بار اپلیکیشن اعلام بار جاده را نصب کنید.";
            // The canonical identifier is "load?id=" followed by the object id, and registerView
            // records a view of that content with the Branch SDK.
            BranchUniversalObject buo = new BranchUniversalObject()
                    .setCanonicalIdentifier("load?id=" + load.getObjectId())
                    .setTitle(title)
                    .setContentDescription(desc)
                    .setContentImageUrl("https://app.example/img/logo.png");
            buo.registerView();
            // These three read load and so must run after it is set; initMapIfNecessary does
            // nothing if a map was already set up.
            loadBookmarkState();
            initMapIfNecessary();
            logViewedLoadEvent();
            progressDialog.dismiss();
        } else {
            progressDialog.hide();
            // An error message of exactly 4009 opens a non-cancelable PaymentDialog whose close
            // and pay buttons both end this screen.
            if (e.getMessage().equals("4009")) {
                PaymentDialog paymentDialog = new PaymentDialog(this);
                paymentDialog.setCancelable(false);
                paymentDialog.closeDialog(v -> onPaymentCancel(paymentDialog, v));
                paymentDialog.paymentDialog(v -> onPaymentConfirm(paymentDialog, v));
                paymentDialog.show();
            } else if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground(e1 -> {
                    redirectToLoginStep(e1);
                });
            } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                Toast.makeText(LoadDetailsActivity.this, getString(R.string.no_such_load), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Any other error shows the no-comments text, if that view was bound, and is
                // passed to ParseErrorHandler.
                if (noCommentsTv != null) noCommentsTv.setVisibility(View.VISIBLE);
                ParseErrorHandler.handlerParseError(e, this);
            }
        }
    }

    @Override
    public void closeBtnListener() {
        // The report dialog's close button dismisses it without sending anything; reportType keeps
        // its last value.
        reportFragment.dismiss();
    }

    @Override
    public void onItemChecked(@NonNull RadioGroup group, int checkedId) {
        // Maps the four radio ids to report types 1 to 4; any other id leaves the previous
        // reportType, which starts at 1.
        switch (checkedId) {
            case R.id.radio_1:
                reportType = 1;
                break;
            case R.id.radio_2:
                reportType = 2;
                break;
            case R.id.radio_3:
                reportType = 3;
                break;
            case R.id.radio_4:
                reportType = 4;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit path as closeScreen, so the back key and the close button behave alike.
        if (calledFromLoadList) {
            if (load != null)
                LoadListActivity.start(this, load.getString("loading_ostan"), "");
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards start to the MapView, as its lifecycle contract needs.
        mapView.onStart();
    }

    public void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that holds view.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        // Unbinding runs on each stop; any exception from unbind is printed so that super.onStop
        // and mapView.onStop still run.
        try {
            butterKnifeUnbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity, the reverse of onResume's order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are removed only here; locationManager is null when permission was
        // missing at start, so the check skips removal.
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Opens the screen from inside the app. SINGLE_TOP reuses an instance already at the top of
     * the stack, and fromLoadList decides whether closing reopens the load list.
     */
    public static void start(Context context, String loadObjectId, boolean fromLoadList) {
        Intent intent = new Intent(context, LoadDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("load_object_id", loadObjectId);
        intent.putExtra("is_called_from_load_list", fromLoadList);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in a fresh task, clearing the existing one; no is_called_from_load_list
     * extra is set, so onCreate's default of true applies.
     */
    public static void start(Context context, String loadObjectId) {
        Intent intent = new Intent(context, LoadDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("load_object_id", loadObjectId);
        context.startActivity(intent);
    }

    /**
     * Opens a bottom sheet listing the load's driver comments; before the load arrives the tap
     * does nothing.
     */
    private void showComments(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (load != null) {
            DriverCommentsListBottomSheetFragment commentsListBottomSheetFragment = DriverCommentsListBottomSheetFragment.newInstance(load);
            commentsListBottomSheetFragment.show(fragmentManager, commentsListBottomSheetFragment.getTag());
        }
    }

    /**
     * Toggles the load's id in the JSON array string stored under bookmarks_array in the bookmarks
     * preferences. Each element's hash is compared with the id's hash. On a match the element is
     * removed (on KitKat and later) or overwritten with "-" (on older versions), the outline icon
     * is set and the array saved. With no match the id is appended, so ["a"] and id b give
     * ["a","b"], and the filled icon is set.
     */
    private void toggleBookmark(View view) {
        if (load == null) return;
        Bundle bundle = new Bundle();
        // The event is logged before the toggle, so removals are counted under the same name as
        // additions.
        analytics.logEvent("bookmarked_a_load", bundle);
        android.content.SharedPreferences preferences = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
        preferences.edit().apply();
        try {
            String newBookmark = load.getObjectId();
            // A missing key yields "[]", an empty array, so the first bookmark is simply appended.
            JSONArray bookmarksArray = new JSONArray(preferences.getString("bookmarks_array", "[]"));
            for (int i = 0; i < bookmarksArray.length(); i++)
                if (bookmarksArray.get(i).hashCode() == newBookmark.hashCode()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        bookmarksArray.remove(i);
                    else
                        bookmarksArray.put(i, "-");
                    bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_border_white_24dp));
                    Toast.makeText(LoadDetailsActivity.this, getString(R.string.removed_bookmark), Toast.LENGTH_SHORT).show();
                    preferences.edit().putString("bookmarks_array", bookmarksArray.toString()).apply();
                    return;
                }
            bookmarksArray.put(newBookmark);
            bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
            Toast.makeText(LoadDetailsActivity.this, getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
            preferences.edit().putString("bookmarks_array", bookmarksArray.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background check that uses the same hash match as toggleBookmark: 1 when found, 0 when not
     * found or on a JSON error. It reads load's object id on the worker thread, so load must be
     * set before the task starts.
     */
    private class BookmarkStateTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            android.content.SharedPreferences preferences = getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
            preferences.edit().apply();
            try {
                JSONArray bookmarksArray = new JSONArray(preferences.getString("bookmarks_array", "[]"));
                for (int i = 0; i < bookmarksArray.length(); i++)
                    if (bookmarksArray.get(i).hashCode() == load.getObjectId().hashCode())
                        return 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer state) {
            // Only the found case changes the icon; 0 leaves the icon the layout gives.
            if (state == 1) {
                bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
            }
        }
    }

    private void openLoadMap(View view) {
        // Opens LoadMapActivity with both cities and the load's own latitude and longitude fields,
        // not the device position.
        if (load == null) return;
        LoadMapActivity.start(LoadDetailsActivity.this, load.getString("loading_city"), load.getString("destination_city"),
                load.getDouble("latitude"), load.getDouble("longitude"));
    }

    public void setCallLoadOwnerBtn() {
        // Location tracking starts at creation so a position may be known by the time the owner is
        // called.
        startLocationUpdates();
        callCardBtn.setOnClickListener(v -> dialLoadOwner(v));
    }

    /**
     * If neither fine nor coarse location is granted, fine location is requested with code 5000
     * and nothing else runs; onRequestPermissionsResult calls back in after a grant. With either
     * permission held, and only when the GPS provider is enabled, updates are requested with zero
     * minimum time and distance. The last known GPS fix then seeds latitude and longitude.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5000);
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener);
            } catch (IllegalArgumentException e) {
                e.getStackTrace();
            }
            if (locationManager != null) {
                // A null last fix leaves the previous values, which are 0 on the first run.
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                }
            }
        }
    }

    /**
     * Keeps latitude and longitude at the latest fix; the other callbacks only log or do nothing.
     * It is registered in startLocationUpdates and removed in onDestroy.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("onStatusChanged", "onStatusChanged: " + status);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5000 belongs to startLocationUpdates. Case 0 has no break, so a result for code 0
        // sends the SMS when granted and then also runs the 5000 block.
        switch (requestCode) {
            case 0: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    sendLoadSms();
            }
            case 5000: {
                // Updates restart only when the first result is a grant and fine location is now
                // held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        startLocationUpdates();
                    }
                }
            }
        }
    }

    public void setOfferPriceBtn() {
        // The offer button opens a price dialog after the same guards as the request button: no
        // load, no network, or a label of wait or offer_price_submitted stop the dialog from
        // opening.
        offerPriceBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (load == null) return;
                if (!Network.isNetworkAvailable(LoadDetailsActivity.this)) {
                    showNoInternetDialog();
                    return;
                }
                // The label hash is compared against string resources, as in onRequestLoadClick;
                // offer_price_submitted is set by onLoadDetailsFetched or onOfferResult.
                String status = offerPriceBtnTv.getText().toString().trim();
                if (status.hashCode() == getString(R.string.wait).hashCode()) {
                    Toast.makeText(LoadDetailsActivity.this, getString(R.string.wait), Toast.LENGTH_SHORT).show();
                    return;
                } else if (status.hashCode() == getString(R.string.offer_price_submitted).hashCode()) {
                    Toast.makeText(LoadDetailsActivity.this, getString(R.string.offer_price_submitted_before), Toast.LENGTH_SHORT).show();
                    return;
                }
                Dialog offerPriceDialog = new Dialog(LoadDetailsActivity.this);
                offerPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                offerPriceDialog.setContentView(R.layout.dialog_offer_price);
                offerPriceDialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(offerPriceDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                EditText offerPriceEdit = offerPriceDialog.findViewById(R.id.price_edit);
                // Reformats the typed price with thousands separators. The watcher removes itself
                // before setText and re-adds itself after, because setText would otherwise call
                // afterTextChanged again. Typing 12500 gives "12,500"; adding a 0 gives "12,5000",
                // which is stripped to 125000 and shown as "125,000". Text that does not parse,
                // such as an empty field, throws NumberFormatException, which is printed and
                // leaves the text as typed.
                offerPriceEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        offerPriceEdit.removeTextChangedListener(this);
                        try {
                            String typed = s.toString();
                            Long price;
                            if (typed.contains(",")) {
                                String digits = typed.replaceAll(",", "");
                                price = Long.parseLong(digits);
                            } else {
                                price = Long.parseLong(typed);
                            }
                            // The US locale makes the grouping separator a comma, the same
                            // character the parse above strips.
                            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                            formatter.applyPattern("#,###,###,###");
                            String formattedString = formatter.format(price);
                            offerPriceEdit.setText(formattedString);
                            // setText replaces the whole text and moves the caret, so it is put
                            // back at the end for further typing.
                            offerPriceEdit.setSelection(offerPriceEdit.getText().length());
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                        offerPriceEdit.addTextChangedListener(this);
                    }
                });
                // Focus changes show or hide the keyboard through onOfferFocusChanged, mirroring
                // the comment dialog.
                offerPriceEdit.setOnFocusChangeListener((v, hasFocus) -> onOfferFocusChanged(offerPriceEdit, v, hasFocus));
                offerPriceDialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
                    offerPriceEdit.clearFocus();
                    offerPriceDialog.dismiss();
                });
                offerPriceDialog.findViewById(R.id.send_btn).setOnClickListener(v -> {
                    submitOffer(offerPriceEdit, offerPriceDialog, v);
                });
                // show() is wrapped because it may throw IllegalArgumentException, which is
                // printed; the focus request after it triggers onOfferFocusChanged and so the
                // keyboard.
                try {
                    offerPriceDialog.show();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                offerPriceEdit.requestFocus();
                // Width and height are applied after show(), as in the comment dialog, so the
                // dialog spans the screen width over a transparent background.
                offerPriceDialog.getWindow().setAttributes(lp);
                offerPriceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            private void showOfferKeyboard(EditText editText) {
                // Same keyboard request as showKeyboard, kept inside the listener for the offer
                // field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }

            private void onOfferFocusChanged(EditText offerPriceEdit, View v, boolean hasFocus) {
                // Showing is posted so it runs after focus settles; losing focus hides the
                // keyboard through the activity's hideKeyboard.
                if (hasFocus) {
                    offerPriceEdit.post(() -> showOfferKeyboard(offerPriceEdit));
                } else {
                    hideKeyboard(v);
                }
            }

            // On success, the offer counter in RateCaldefen is incremented once. Both labels switch
            // to submitted, so later taps on either button are refused.
            private void onOfferResult(ProgressDialog progressDialog, EditText offerPriceEdit, Dialog offerPriceDialog, Object cloudObject, ParseException e) {
                if (e == null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    RateCaldefen.addToCounter(LoadDetailsActivity.this);
                    offerPriceEdit.clearFocus();
                    offerPriceDialog.dismiss();
                    offerPriceBtnTv.setText(getString(R.string.offer_price_submitted));
                    requestBtnTv.setText(getString(R.string.request_submitted));
                    Toast.makeText(LoadDetailsActivity.this, "پیشنهاد قیمت با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure only the progress dialog closes; the offer dialog stays open with
                    // the typed price so it can be sent again.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ParseErrorHandler.handlerParseError(e, LoadDetailsActivity.this);
                }
            }

            private void submitOffer(EditText offerPriceEdit, Dialog offerPriceDialog, View v) {
                // Only a non-blank price is sent. The offered_a_loading_price event carries the
                // price as shown, commas included, and is logged before the network check.
                if (!offerPriceEdit.getText().toString().trim().isEmpty()) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_vehicle", load.getString("vehicle"));
                        bundle.putString("load_barbar", load.getString("barbar"));
                        bundle.putString("loading_city", load.getString("loading_city"));
                        bundle.putString("destination_city", load.getString("destination_city"));
                        bundle.putString("offer_price", offerPriceEdit.getText().toString());
                        analytics.logEvent("offered_a_loading_price", bundle);
                        if (!Network.isNetworkAvailable(LoadDetailsActivity.this)) {
                            showNoInternetDialog();
                            return;
                        }
                        try {
                            ProgressDialog progressDialog = new ProgressDialog(LoadDetailsActivity.this);
                            progressDialog.setTitle(getString(R.string.submitting_offer_price));
                            progressDialog.setMessage(getString(R.string.wait));
                            progressDialog.show();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("loadId", load.getObjectId());
                            // Commas are stripped from the trimmed text, so "12,500" is sent as
                            // the string "12500"; the price travels as a String, not a number.
                            params.put("offerPrice", offerPriceEdit.getText().toString().trim().replace(",", ""));
                            // Same cloud function as a plain request, with offerPrice added; the
                            // reply goes to onOfferResult.
                            ParseCloud.callFunctionInBackground("request_load_v2", params, (cloudObject, e) -> {
                                onOfferResult(progressDialog, offerPriceEdit, offerPriceDialog, cloudObject, e);
                            });
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LoadDetailsActivity.this, "لطفا قیمت پیشنهادی را وارد کنید.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setRequestLoadBtn() {
        // Attaches onRequestLoadClick to the request card; it is called at creation and again from
        // retryRequestLoad.
        requestCardBtn.setOnClickListener(v -> onRequestLoadClick(v));
    }

    private void showNoInternetDialog() {
        // Shown by the request and offer paths when offline; its only button calls
        // retryRequestLoad.
        AlertDialog.Builder builder = new AlertDialog.Builder(LoadDetailsActivity.this);
        builder.setMessage(getString(R.string.no_internet_msg))
                .setPositiveButton(getString(R.string.try_again), (dialogInterface, i) -> retryRequestLoad(dialogInterface, i)).show();
    }

    private void retryRequestLoad(DialogInterface dialogInterface, int i) {
        // Re-attaches the same request listener; nothing is resent, so the user must tap the
        // button again.
        setRequestLoadBtn();
    }

    private void bindViews() {
        // Looks up most views by id and attaches the more-comments and bookmark listeners; the
        // remaining views are looked up in onCreate.
        bookmarkBtn = findViewById(R.id.bookmark_btn);
        shareBtn = findViewById(R.id.share_btn);
        shareLoadBtn = findViewById(R.id.share_load_btn);
        originCityTv = findViewById(R.id.origin_city_tv);
        destCityTv = findViewById(R.id.dest_city_tv);
        loadingTimeTv = findViewById(R.id.loading_time_tv);
        vehicleTypeTv = findViewById(R.id.vehicle_type_tv);
        barbarTypeTv = findViewById(R.id.barbar_type_tv);
        loadOwnerTv = findViewById(R.id.load_owner_tv);
        loadStatusTv = findViewById(R.id.load_status_tv);
        descTv = findViewById(R.id.desc);
        descLayout = findViewById(R.id.desc_layout);
        viewsTv = findViewById(R.id.views_tv_details);
        notConfirmedAlarmLayout = findViewById(R.id.not_confirmed_alarm_layout);
        confirmedAlarmLayout = findViewById(R.id.confirmed_alarm_layout);
        confirmedLinearLayout = findViewById(R.id.confirmed_linear_layout);
        ratingBar = findViewById(R.id.ratingBar);
        ratingValTv = findViewById(R.id.rating_val_tv);
        TextView ratingTextView = findViewById(R.id.rating_tv);
        ratingProgressBar = findViewById(R.id.rating_progress_bar);
        TextView noRatingYet = findViewById(R.id.no_rating_tv);
        ratingLayout = findViewById(R.id.rating_layout);
        ratingContentLayout = findViewById(R.id.rating_content_layout);
        numberOfCommentsTv = findViewById(R.id.number_of_comments);
        driverCommentsLayout = findViewById(R.id.driver_comments_layout);
        commentsRecyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressbar);
        newRatingBar = findViewById(R.id.new_rating);
        companyNameTv = findViewById(R.id.company_name_tv);
        moreCommentsBtn = findViewById(R.id.more_comments_tv_btn);
        noCommentsTv = findViewById(R.id.no_comments_tv);
        View mLayoutMap = findViewById(R.id.layout_map);
        showMapCard = findViewById(R.id.showmap_card);
        typeRoleTv = findViewById(R.id.type_role_tv);
        authLayout = findViewById(R.id.auth_lyt);
        safiLayout = findViewById(R.id.safi_layout);
        driverSafiTv = findViewById(R.id.driver_safi_tv);
        moreCommentsBtn.setOnClickListener(view -> showComments(view));
        bookmarkBtn.setOnClickListener(v -> toggleBookmark(v));
    }

    private void initMapIfNecessary() {
        // Builds the map once: googleMap is set in setupMap, so later calls return early. The
        // position comes from the load's latitude and longitude fields, getMapAsync delivers the
        // map to setupMap, and MapsInitializer.initialize failures are printed.
        if (googleMap != null) {
            return;
        }
        double lat = load.getDouble("latitude");
        double lng = load.getDouble("longitude");
        LatLng latLng = new LatLng(lat, lng);
        mapView.getMapAsync(googleMap -> setupMap(latLng, googleMap));
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMap(LatLng latLng, GoogleMap googleMap) {
        // Stores the map, which stops initMapIfNecessary from repeating. It zooms to level 12 on
        // the load's point and adds a marker. All gestures are off, and the marker listener
        // returns true, which consumes the click so the map's default centering and info window do
        // not happen.
        this.googleMap = googleMap;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        googleMap.addMarker(new MarkerOptions()
                .position(latLng));
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setOnMarkerClickListener(marker -> true);
    }

    /**
     * Builds a share link whose query has r set to the current user's id and lid set to the load's
     * id, and shows it with a button that passes it to shareLoadLink; it reads both
     * ParseUser.getCurrentUser and load.
     */
    void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoadDetailsActivity.this);
        builder.setTitle(getString(R.string.share_dialog_title));
        String generatedLink = "https://links.example/share?"
                + "r=" + ParseUser.getCurrentUser().getObjectId()
                + "&lid=" + load.getObjectId();
        String message = getString(R.string.share_dialog_msg) + "\n\n";
        message += generatedLink;
        message += "\n\n";
        builder.setMessage(message).setPositiveButton(getString(R.string.send_invite_link), (dialogInterface, i) -> onSendInviteLink(generatedLink, dialogInterface, i))
                .setNegativeButton(getString(R.string.cancel), null);
        Dialog dialog = builder.create();
        // setLayoutDirection exists from API 17, hence the version check before forcing
        // right-to-left layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        dialog.show();
    }

    private void onSendInviteLink(String generatedLink, DialogInterface dialogInterface, int i) {
        shareLoadLink(generatedLink);
    }

    /**
     * Works like redirectToLoginStep but stores SIGNUP_FRAG and does not call finish(); the
     * CLEAR_TASK flag still clears this task. It is reached from onCallLogged.
     */
    private void redirectToSignupStep(ParseException e) {
        Toast.makeText(LoadDetailsActivity.this, getString(R.string.login_again), Toast.LENGTH_SHORT).show();
        android.content.SharedPreferences preferences = getSharedPreferences("auth_state", Context.MODE_PRIVATE);
        preferences.edit().apply();
        preferences.edit().putInt("current_auth_fragment", AuthActivity.SIGNUP_FRAG).apply();
        Intent intent = new Intent(LoadDetailsActivity.this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void fetchLoadDetails() {
        // The adapter is created before the request because onLoadDetailsFetched hands it the
        // comments. The progress dialog cannot be cancelled, so it stays until the callback closes
        // it.
        driverCommentsAdapter = new DriverCommentsAdapter(this);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fetching_details));
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", loadObjectId);
        // The callback is cast to FunctionCallback<HashMap<String, Object>> so the cloud result
        // arrives as the map onLoadDetailsFetched reads.
        ParseCloud.callFunctionInBackground("get_new_load_for_driver_v2", params, (FunctionCallback<HashMap<String, Object>>) (result, e) -> {
            onLoadDetailsFetched(progressDialog, result, e);
        });
    }

    private void shareLoadLink(String generatedLink) {
        // Logs a share event with the vehicle, loading_ostan and load id.
        Bundle bundle = new Bundle();
        bundle.putString("method", "links.example/share");
        bundle.putString("content_type", "برای " + load.getString("vehicle"));
        bundle.putString("item_id", load.getObjectId());
        bundle.putString("content", "بارِ " + load.getString("vehicle") + " " + "از" + load.getString("loading_ostan"));
        bundle.putString("item_name", "بارگیری" + " " + "از" + " " + load.getString("loading_ostan"));
        analytics.logEvent("share", bundle);
        // Builds a plain-text message with the cities, the vehicle, the description when it is
        // non-empty, and the link, then opens the system chooser.
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        String shareMsg = "یه بار پیدا کردم از " + load.getString("loading_city") + " به " + load.getString("destination_city") + "\n\n";
        shareMsg += load.getString("vehicle") + " میخوان\n\n";
        // A missing or empty description is left out of the shared text.
        if (load.getString("desc") != null && !load.getString("desc").equals(""))
            shareMsg += load.getString("desc") + "\n\n";
        shareMsg += "اگه این بار رو میخوای از لینک زیر وارد جاده شو که مستقیم با صاحب بار تماس بگیری یا اعلام آمادگی کنی:\n\n";
        shareMsg += generatedLink;
        shareMsg += "\n\n";
        shareMsg += "(اگه جاده رو گوشیت نیست اول دانلود و نصب میشه بعد وارد میشی و بار رو میبینی)";
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
        startActivity(Intent.createChooser(txtIntent, getString(R.string.share_with)));
    }

    private void onCallLogged(Object cloudObject, ParseException e) {
        // Result of the call log. Success is only logged. An invalid session logs out and then
        // goes to the signup step. Other errors are ignored, since the dialer has already opened.
        if (e == null) {
            Log.d("callLoadOwner", "callLoadOwner: " + cloudObject);
        } else {
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground(e1 -> {
                    redirectToSignupStep(e1);
                });
            }
        }
    }

    private void dialLoadOwner(View view) {
        // The analytics event and the null check run before any dialing, so nothing happens before
        // the load has arrived.
        Bundle bundle = new Bundle();
        if (load != null) {
            bundle.putString("load_vehicle", load.getString("vehicle"));
            bundle.putString("load_barbar", load.getString("barbar"));
            bundle.putString("loading_city", load.getString("loading_city"));
            bundle.putString("destination_city", load.getString("destination_city"));
            analytics.logEvent("called_the_load_owner", bundle);
        } else return; // no number to dial before the load has arrived
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + load.getString("call_phone_num")));
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", load.getObjectId());
        // A position is attached only when both coordinates are nonzero, so before any fix the
        // call is logged without a location.
        if (latitude != 0 && longitude != 0) {
            params.put("location", new ParseGeoPoint(latitude, longitude));
        }
        // The log call runs in the background and the dialer starts without waiting for its
        // answer.
        ParseCloud.callFunctionInBackground("driver_called_load_owner", params, (cloudObject, e) -> {
            onCallLogged(cloudObject, e);
        });
        startActivity(intent);
    }

    /**
     * Copies the route, vehicle and barbar fields and the object id into a Bundle. Coordinates are
     * added only when the object has a location geo point. Any exception yields an empty Bundle.
     */
    public Bundle loadDetailBundle(ParseObject object) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("loading_ostan", object.getString("loading_ostan"));
            bundle.putString("loading_city", object.getString("loading_city"));
            bundle.putString("destination_ostan", object.getString("destination_ostan"));
            bundle.putString("destination_city", object.getString("destination_city"));
            bundle.putString("vehicle", object.getString("vehicle"));
            bundle.putString("barbar", object.getString("barbar"));
            if (object.has("location")) {
                bundle.putDouble("longitude",
                        object.getParseGeoPoint("location").getLongitude());
                bundle.putDouble("latitude",
                        object.getParseGeoPoint("location").getLatitude());
            }
            bundle.putString("id", object.getObjectId());
            return bundle;
        } catch (Exception e) {
            return new Bundle();
        }
    }

    /**
     * Searches the cities array from DriverApplication.getPlacesArray, in order, for an entry
     * whose city equals shahr and whose state equals ostan. The first match becomes a City built
     * from the string fields state, city, latitude, longitude and province. No match or a JSON
     * error returns null.
     */
    public City findCity(String ostan, String shahr) {
        JSONObject places = DriverApplication.getPlacesArray(this);
        try {
            JSONArray array;
            array = places.getJSONArray("cities");
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("city").equals(shahr) &&
                        array.getJSONObject(i).getString("state").equals(ostan)) {
                    return new City(array.getJSONObject(i).getString("state"),
                            array.getJSONObject(i).getString("city"),
                            array.getJSONObject(i).getString("latitude"),
                            array.getJSONObject(i).getString("longitude"),
                            array.getJSONObject(i).getString("province")
                    );
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the newLoads field with a fresh list holding one NewLoad per ParseObject, in input
     * order, and returns that list; an empty input gives an empty list.
     */
    private ArrayList<NewLoad> toNewLoads(List<ParseObject> loads) {
        newLoads = new ArrayList<>();
        for (ParseObject loadParseObject : loads) {
            NewLoad load = new NewLoad(loadParseObject);
            newLoads.add(load);
        }
        return newLoads;
    }
}
