/*
 * Shows the full details of one load passed in as a Parse object, and lets the driver call, text,
 * request, offer a price on, bookmark or end cooperation with its owner. When the view is created,
 * bindLoadDetails fills the static fields. Cloud calls then fetch the request and offer state,
 * count the view, and read the bookmark state in the background. The request and offer button
 * labels start as the "wait" string and double as state: the click handlers compare the current
 * label to decide whether to wait, report an earlier submission or send a new one. Closing goes
 * through the host's OnFragmentInteractionListener.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.RateCaldefen;
import co.caldefen.driver.helpers.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import io.branch.indexing.BranchUniversalObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MyLoadDetailsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MyLoadDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyLoadDetailsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the load ParseObject and onCreate reads it back.
     */
    public static final String DATA_STR = "data_json_string";
    /**
     * Besides showing text, this label is read back by requestLoad to tell "still loading",
     * "already submitted" and "can submit" apart, so any change to the strings it is set to
     * changes that logic.
     */
    @BindView(R.id.request_btn_tv)
    TextView requestBtnText;
    @BindView(R.id.offer_price_btn_tv)
    TextView offerPriceBtnTv;
    @BindView(R.id.load_status_tv)
    TextView loadStatusTV;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.bookmark_btn)
    ImageView bookmarkBtn;
    @BindView(R.id.origin_city_tv)
    TextView originCityTV;
    @BindView(R.id.dest_city_tv)
    TextView destinationCityTV;
    @BindView(R.id.loading_time_tv)
    TextView loadingTimeTV;
    @BindView(R.id.vehicle_type_tv)
    TextView vehicleTV;
    @BindView(R.id.barbar_type_tv)
    TextView barbarTV;
    @BindView(R.id.views_tv_details_fragment)
    TextView viewsTv;
    @BindView(R.id.safi_layout)
    LinearLayout safiLayout;
    @BindView(R.id.load_owner_tv)
    TextView loadOwnerTV;
    @BindView(R.id.desc)
    TextView loadDescTV;
    @BindView(R.id.desc_layout)
    LinearLayout descLayout;
    @BindView(R.id.driver_safi_tv)
    TextView txtSafi;
    @BindView(R.id.call_card_btn)
    CardView callBtn;
    @BindView(R.id.offer_price_card_btn)
    CardView offerPriceCardBtn;
    @BindView(R.id.request_card_btn)
    CardView requestBtn;
    @BindView(R.id.cancel_hamkari_load_btn)
    CardView cancelHamkariBtn;
    /**
     * The load being shown, read from the arguments in onCreate; every binding, analytics event
     * and cloud call reads its fields or objectId, so it must be set before the view is created.
     */
    private ParseObject loadObject;
    private FirebaseAnalytics analytics;
    /**
     * Host activity, captured in onAttach and cleared in onDetach; used to close this fragment.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * cleared.
     */
    private Unbinder unbinder;

    public MyLoadDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Adapter with the dialog-listener signature so the no-internet dialog's button can rerun
     * requestLoad.
     */
    private void retryRequestLoad(DialogInterface dialog, int id) {
        requestLoad();
    }

    /**
     * Fills every static view from loadObject and registers a Branch share object for it; it makes
     * no network request of its own. The call button is first shown or hidden from "get_calls",
     * and the status switch below may then hide it again.
     */
    private void bindLoadDetails() {
        callBtn.setVisibility(loadObject.getBoolean("get_calls") ? View.VISIBLE : View.GONE);
        originCityTV.setText(loadObject.getString("loading_city"));
        destinationCityTV.setText(loadObject.getString("destination_city"));
        // The creation time is copied into a new Date and turned into a relative text by
        // Utils.getDateDifferenceFromNow, using the activity as context.
        loadingTimeTV.setText(Utils.getDateDifferenceFromNow(
                new Date(loadObject.getCreatedAt().getTime()),
                getActivity())
        );
        vehicleTV.setText(loadObject.getString("vehicle"));
        barbarTV.setText(loadObject.getString("barbar"));
        loadOwnerTV.setText(loadObject.getString("owner_name"));
        // The description row is shown only when the "desc" string's hashCode is nonzero; the same
        // test gates the owner and description lines of the share text below.
        if (loadObject.getString("desc").hashCode() == 0) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            loadDescTV.setText(loadObject.getString("desc"));
        }

        // Shows the count as it was fetched; the increment that increaseLoadViews sends afterwards
        // is not reflected here.
        viewsTv.setText(Integer.toString(loadObject.getInt("views")));

        String loadStatus;

        // The payment row appears only when the load has a "driver_safi" key; without it the whole
        // row is hidden.
        if (loadObject.has("driver_safi")) {
            safiLayout.setVisibility(View.VISIBLE);
            long driverSafiLoad = loadObject.getLong("driver_safi");
            // Values above 1 are divided by ten using integer division, e.g. 2500005 becomes
            // 250000; the values 0 and 1 are left as they are.
            if (driverSafiLoad > 1)
                driverSafiLoad /= 10;
            // Types 1 and 2 use different label text around the same grouped number; for any other
            // type the row stays visible but its text is left as inflated.
            if (loadObject.getInt("safi_type") == 1) {
                String driverSafi = Utils.formatNumber(String.valueOf(driverSafiLoad));
                txtSafi.setText(String.format(" کل بار  %s  تومان  ", driverSafi));
            } else if (loadObject.getInt("safi_type") == 2) {
                String driverSafi = Utils.formatNumber(String.valueOf(driverSafiLoad));
                txtSafi.setText(String.format(" هر تن  %s  تومان  ", driverSafi));
            }
        } else {
            safiLayout.setVisibility(View.GONE);
        }

        loadStatus = loadObject.getString("load_status");
        // Sets the status label and colour and decides which action buttons remain. "successful"
        // and "unsuccessful" hide request, offer and call. "r_unknown" and any unmatched status
        // hide request and offer but leave the call button as "get_calls" set it.
        switch (loadStatus) {
            case "successful":
                loadStatusTV.setText(getResources().getString(R.string.loaded));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorPrimary));
                requestBtn.setVisibility(View.GONE);
                offerPriceCardBtn.setVisibility(View.GONE);
                callBtn.setVisibility(View.GONE);
                break;

            case "unsuccessful":
                loadStatusTV.setText(getResources().getString(R.string.canceled));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorMaterialGray));
                requestBtn.setVisibility(View.GONE);
                offerPriceCardBtn.setVisibility(View.GONE);
                callBtn.setVisibility(View.GONE);
                break;

            // Only the open "published" state keeps the request and offer buttons visible.
            case "published":
                loadStatusTV.setText(getString(R.string.accepting_status));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorAccent));
                break;

            case "r_unknown":
                loadStatusTV.setText(getResources().getString(R.string.unknown_status));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorMaterialAmber));
                requestBtn.setVisibility(View.GONE);
                offerPriceCardBtn.setVisibility(View.GONE);
                break;

            // Any status not listed above is shown with the same label and colour as "successful".
            default:
                loadStatusTV.setText(getResources().getString(R.string.loaded));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorPrimary));
                requestBtn.setVisibility(View.GONE);
                offerPriceCardBtn.setVisibility(View.GONE);
                break;
        }

        // Builds the share title and a multi-line description from the load's vehicle, barbar,
        // cities, owner and description, with each section separated by a blank line.
        String shareTitle = "اعلام بارِ اپلیکیشنِ جاده برای "
                + loadObject.getString("vehicle") + " " + loadObject.getString("barbar");
        String shareDesc = "مبدأ: "
                + loadObject.getString("loading_city") + "\n\n";
        shareDesc += "مقصد: "
                + loadObject.getString("destination_city") + "\n\n";

        shareDesc += "ماشین مورد نیاز: "
                + loadObject.getString("vehicle") + " " + loadObject.getString("barbar") + "\n\n";

        // Owner name and description lines are added only when their hashCode is nonzero, matching
        // the description row test above.
        if (loadObject.getString("owner_name").hashCode() != 0)
            shareDesc += "صاحب بار: "
                    + loadObject.getString("owner_name") + "\n\n";

        if (loadObject.getString("desc").hashCode() != 0)
            shareDesc += "توضیحات: "
                    + loadObject.getString("desc") + "\n\n";

        shareDesc += "برای تماس با صاحب بار اپلیکیشن اعلام بار جاده را نصب کنید.";

        // The canonical identifier embeds the load's objectId, so each load gets its own share
        // identity.
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("load?id=" + loadObject.getObjectId())
                .setTitle(shareTitle)
                .setContentDescription(shareDesc)
                .setContentImageUrl("https://app.example/img/logo.png");

        // Records a view event for this content object with the Branch SDK; nothing is shared to
        // the user here.
        buo.registerView();

    }

    /**
     * The "try again" button always reruns requestLoad. That holds even when the dialog was opened
     * from the price-offer flow.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(getString(R.string.no_internet_msg));
        alertBuilder.setPositiveButton(getString(R.string.try_again), (dialog, id) -> MyLoadDetailsFragment.this.retryRequestLoad(dialog, id)).show();
    }

    /**
     * Marks the request button as submitted. It turns the card green and sets the label that
     * requestLoad later reads as "already submitted". A NullPointerException, as when the views
     * are already unbound, is caught and only printed.
     */
    private void showRequestSubmitted() {
        try {
            requestBtn.setCardBackgroundColor(Color.parseColor("#4CAF50"));
            requestBtnText.setText(getString(R.string.request_submitted));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the no-internet dialog, its retry button calls requestLoad regardless of which flow
     * failed.
     */
    private void showErrorDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(getString(R.string.error_occured));
        alertBuilder.setPositiveButton(getString(R.string.try_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                requestLoad();
            }
        }).show();
    }

    /**
     * The result arrives in BookmarkCheckTask.onPostExecute, which can only switch the icon on;
     * the off state comes from the layout.
     */
    private void checkBookmarkState() {
        // check if this load is in offline stored bookmarks and toggle the bookmark icon
        new BookmarkCheckTask().execute();
    }

    /**
     * Checks whether the current driver has already requested this load.
     * If requested, changes the request button title to "submitted"
     */
    private void checkRequestStatus() {
        // The load id is sent under the key "loadId", while checkOfferPriceStatus calls the same
        // cloud function with "load_id" plus a "checkOfferPrice" flag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", loadObject.getObjectId());
        // The Boolean reply is handed to handleRequestStatus, which replaces the "wait" label set
        // in onCreateView.
        ParseCloud.callFunctionInBackground("is_driver_requested_load", params, (FunctionCallback<Boolean>) (result, e) -> handleRequestStatus(result, e));
    }

    /**
     * Sends an SMS to the load owner on behalf of the logged-in driver
     */
    private void sendSmsToOwner() {
        // Runs only from onRequestPermissionsResult after request code 0 is granted. With no
        // logged-in user nothing is sent and no toast is shown.
        ParseObject loggedInDriver = ParseUser.getCurrentUser();
        if (loggedInDriver != null) {
            String smsBody = "اینجانب "
                    + loggedInDriver.getString("name")
                    + " راننده "
                    + loggedInDriver.getString("vehicle")
                    + " اعلام بار شما را در اَپِ جاده مشاهده کردم و آماده حمل بار "
                    + loadObject.getString("loading_city")
                    + "-"
                    + loadObject.getString("destination_city")
                    + " می باشم.\n\n";

            smsBody += "کانال صاحب بار جاده:\n https://channel.example/owner\n";
            smsBody += "کانال اعلام بار جاده:\n https://channel.example/app\n";

            // The same "call_phone_num" field is used as the dial target in callLoadOwner.
            String callPhone = loadObject.getString("call_phone_num");

            Log.wtf("sms", "sending sms to " + callPhone);

            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> smsParts = smsManager.divideMessage(smsBody); // split a long body into parts that fit in single messages
            // No sent or delivery intents are passed, so the toast below is shown as soon as the
            // send is queued, without confirmation of delivery.
            smsManager.sendMultipartTextMessage(callPhone, null, smsParts, null, null);
            Toast.makeText(getActivity(), getString(R.string.sms_sent), Toast.LENGTH_SHORT).show();

            Log.wtf("sms", smsBody);
        }
    }

    /**
     * Asks the cloud to increment the load's view counter; there is no callback, so failures are
     * silent. It runs on every onViewCreated, so recreating the view counts again.
     */
    private void increaseLoadViews() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", loadObject.getObjectId());

        ParseCloud.callFunctionInBackground("increase_load_views", params);
    }

    /**
     * handles the @offerPriceBtnTv's text
     *
     * @param offerSubmitted is offer submitted before
     * @param e        exception
     */
    private void handleOfferPriceStatus(Boolean offerSubmitted, ParseException e) {
        // Sets the offer button label from the cloud reply: true means "submitted", false means
        // "offer new price". An OBJECT_NOT_FOUND error is treated like false. Any other error
        // leaves the "wait" label, so setOfferPriceBtn keeps answering with the wait toast. The
        // null checks cover replies that arrive after the views were unbound.
        if (e == null) {
            if (offerSubmitted) {
                if (offerPriceBtnTv != null)
                    offerPriceBtnTv.setText(R.string.offer_price_submitted);
            } else {
                if (offerPriceBtnTv != null)
                    offerPriceBtnTv.setText(R.string.offer_new_price);
            }
        } else {
            if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                if (offerPriceBtnTv != null)
                    offerPriceBtnTv.setText(R.string.offer_new_price);
            }
        }
    }

    /**
     * On success the label becomes "submitted" or "request load"; on any error it stays "wait",
     * and requestLoad will keep showing the wait toast until the view is rebuilt.
     */
    private void handleRequestStatus(Boolean requested, ParseException e) {
        if (e == null) {
            if (requestBtnText != null) {
                if (requested) {
                    requestBtnText.setText(getString(R.string.request_submitted));
                } else {
                    requestBtnText.setText(getString(R.string.request_load));
                }
            }
        }
    }

    /**
     * Completes a requestLoad call. Success hides the progress dialog, bumps the RateCaldefen
     * counter when attached and marks the button submitted. Failure hides the dialog and offers a
     * retry. Exceptions from a detached fragment or unbound views are caught and printed.
     */
    private void handleRequestResult(ProgressDialog pd, Object result, ParseException e) {
        if (e == null) {
            pd.hide();
            if (getActivity() != null)
                RateCaldefen.addToCounter(getActivity());
            showRequestSubmitted();
        } else {
            try {
                pd.hide();
                showErrorDialog();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sends the load owner's id, taken from the load's "user" string field, to the
     * "cancel_hamkari" cloud function behind a progress dialog. Whatever the result, the chain
     * continues in refreshCurrentUser.
     */
    private void cancelHamkariRequest(DialogInterface dialog, int which) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadowner_id", loadObject.getString("user"));
        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setTitle("لغو همکاری");
        pd.setMessage("در حال لغو....");
        pd.show();
        ParseCloud.callFunctionInBackground("cancel_hamkari", params, (FunctionCallback<Object>) (result, e) -> refreshCurrentUser(pd, result, e));
    }

    private void refreshCurrentUser(ProgressDialog pd, Object object, ParseException e) {
        // Ignores the cancel call's result and error and refetches the current user, so local user
        // data reflects the server after cancelling.
        ParseUser.getCurrentUser().fetchInBackground((GetCallback<ParseObject>) (user, fetchError) -> onCancelHamkariRefreshed(pd, user, fetchError));
    }

    /**
     * Runs after the user refetch whether or not it failed, then asks the host to close this
     * fragment through its cancel-specific callback.
     */
    private void onCancelHamkariRefreshed(ProgressDialog pd, ParseObject object, ParseException e) {
        pd.dismiss();
        listener.closeDetailsFragmentByCancelHamkari();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyLoadDetailsFragment.
     */
    public static MyLoadDetailsFragment newInstance(ParseObject dataObj) {
        // The only shown way to set the arguments; onCreate reads the object back under DATA_STR,
        // and without it loadObject stays null.
        MyLoadDetailsFragment fragment = new MyLoadDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_STR, dataObj);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; a null InputMethodManager is
     * skipped.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * We need to post showing the keyboard, because it does not work if called directly here
     */
    private void onOfferPriceFocusChanged(EditText priceEdit, View v, boolean hasFocus) {
        // Gaining focus posts the show request to the edit text's queue; losing focus, for example
        // through clearFocus in the cancel or success paths, hides the keyboard right away.
        if (hasFocus) {
            priceEdit.post(() -> MyLoadDetailsFragment.this.showKeyboard(priceEdit));
        } else
            MyLoadDetailsFragment.this.hideKeyboard(v);
    }

    /**
     * Completes an offer submission. Success closes the progress and offer dialogs and sets both
     * the offer and request labels to submitted. Clearing focus first hides the keyboard through
     * the focus listener. Failure closes only the progress dialog and shows the retry dialog,
     * leaving the offer dialog open.
     */
    private void handleOfferResult(ProgressDialog pd, EditText priceEdit, Dialog dialog, Object result, ParseException e) {
        if (e == null) {
            try {
                pd.dismiss();
                if (getActivity() != null)
                    RateCaldefen.addToCounter(getActivity());
                priceEdit.clearFocus();
                dialog.dismiss();
                // Both labels change because the offer goes through the same "request_hamkar_load"
                // call that requestLoad uses.
                offerPriceBtnTv.setText(getString(R.string.offer_price_submitted));
                requestBtnText.setText(getString(R.string.request_submitted));
                Toast.makeText(getActivity(), "پیشنهاد قیمت با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                pd.dismiss();
                showErrorDialog();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Rejects a blank or whitespace-only price with a toast. Otherwise it logs analytics, checks
     * the network and sends the offer, with the reply going to handleOfferResult.
     */
    private void submitOfferPrice(EditText priceEdit, Dialog dialog, View v) {
        if (!priceEdit.getText().toString().trim().isEmpty()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("load_vehicle", loadObject.getString("vehicle"));
                bundle.putString("load_barbar", loadObject.getString("barbar"));
                bundle.putString("loading_city", loadObject.getString("loading_city"));
                bundle.putString("destination_city", loadObject.getString("destination_city"));
                // Analytics receives the price as displayed, commas included, e.g. "1,250,000".
                bundle.putString("offer_price", priceEdit.getText().toString());

                analytics.logEvent("offered_a_loading_price", bundle);

                if (Network.isNetworkAvailable(getActivity())) {
                    try {

                        ProgressDialog pd = new ProgressDialog(getActivity());
                        pd.setTitle(getString(R.string.submitting_offer_price));
                        pd.setMessage(getString(R.string.wait));
                        pd.show();

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("load_id", loadObject.getObjectId());
                        params.put("loading_date", loadObject.getLong("loading_date"));
                        // Commas added by the formatter are stripped and the price is sent as a
                        // string, so "1,250,000" goes to the server as "1250000".
                        params.put("offer_price", priceEdit.getText().toString().trim().replace(",", ""));

                        // Same cloud function as requestLoad; the extra "offer_price" parameter is
                        // the only difference in the shown parameters.
                        ParseCloud.callFunctionInBackground("request_hamkar_load", params, (FunctionCallback<Object>) (result, e) -> handleOfferResult(pd, priceEdit, dialog, result, e));

                    } catch (IllegalStateException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    showNoInternetDialog();
                }

            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            }

        } else {
            Toast.makeText(getActivity(), "لطفا قیمت پیشنهادی را وارد کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the call, bumps the rating counter, and opens the dialer with the owner's number.
     * ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
     */
    @OnClick(R.id.call_card_btn)
    public void callLoadOwner() {
        Bundle bundle = new Bundle();
        bundle.putString("load_vehicle", loadObject.getString("vehicle"));
        bundle.putString("load_barbar", loadObject.getString("barbar"));
        bundle.putString("loading_city", loadObject.getString("loading_city"));
        bundle.putString("destination_city", loadObject.getString("destination_city"));

        analytics.logEvent("called_the_load_owner", bundle);

        if (getActivity() != null)
            RateCaldefen.addToCounter(getActivity());

        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + loadObject.getString("call_phone_num")));

        ParseObject callHit = new ParseObject("call");
        callHit.put("caller", ParseUser.getCurrentUser());
        callHit.put("load_owner_num", loadObject.getString("call_phone_num"));
        callHit.put("load_owner_name", loadObject.getString("owner_name"));
        callHit.put("load_id", loadObject.getObjectId());
        // The "call" record is saved in the background and the dialer is opened without waiting
        // for the save.
        callHit.saveInBackground();

        startActivity(callIntent);
    }

    /**
     * Shares the "is_driver_requested_load" function with checkRequestStatus; the
     * "checkOfferPrice" flag asks about the offer instead, and the reply goes to
     * handleOfferPriceStatus.
     */
    public void checkOfferPriceStatus() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", loadObject.getObjectId());
        params.put("checkOfferPrice", true);

        ParseCloud.callFunctionInBackground("is_driver_requested_load", params, (FunctionCallback<Boolean>) (result, e) -> handleOfferPriceStatus(result, e));
    }

    @OnClick(R.id.close_btn)
    public void closeFragment() {
        listener.closeDetailsFragment();
    }

    public ParseObject getDataObj() {
        return loadObject;
    }

    /**
     * The window token comes from the passed view, so that view must still be attached for the
     * keyboard to be hidden.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws at once rather than
        // failing later on close.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        if (getArguments() != null) {
            // Restores the load passed to newInstance; when arguments are absent loadObject stays
            // null.
            loadObject = getArguments().getParcelable(DATA_STR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_my_load_details, container, false);
        unbinder = ButterKnife.bind(this, rootview);

        // Both labels start as "wait" so the click handlers refuse to act until the status checks
        // started in onViewCreated replace them.
        requestBtnText.setText(getString(R.string.wait));
        offerPriceBtnTv.setText(getString(R.string.wait));

        Bundle bundle = new Bundle();
        bundle.putString("load_vehicle", loadObject.getString("vehicle"));
        bundle.putString("load_barbar", loadObject.getString("barbar"));
        bundle.putString("loading_city", loadObject.getString("loading_city"));
        bundle.putString("destination_city", loadObject.getString("destination_city"));

        // Logged on every view creation, so rotating or returning to the fragment logs another
        // view.
        analytics.logEvent("viewed_a_load", bundle);

        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared, which is why the async callbacks check for
        // null or catch NullPointerException.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        listener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the SMS permission path; a denied or empty result sends nothing.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSmsToOwner();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind first so the views hold the load's data. Then start the independent background
        // checks, whose callbacks update the labels set to "wait" in onCreateView.
        bindLoadDetails();
        checkRequestStatus();
        checkOfferPriceStatus();
        increaseLoadViews();
        checkBookmarkState();
    }

    @OnClick(R.id.request_card_btn)
    public void requestLoad() {
        Bundle bundle = new Bundle();
        bundle.putString("load_vehicle", loadObject.getString("vehicle"));
        bundle.putString("load_barbar", loadObject.getString("barbar"));
        bundle.putString("loading_city", loadObject.getString("loading_city"));
        bundle.putString("destination_city", loadObject.getString("destination_city"));

        analytics.logEvent("requested_a_load", bundle);

        // The network check happens before the label is read, so with no connection the retry
        // dialog appears even if a request was already submitted.
        if (Network.isNetworkAvailable(getActivity())) {
            String status = requestBtnText.getText().toString().trim();
            int waitCompare = getString(R.string.wait).hashCode();

            // Labels are compared by hashCode with the current "wait" and "request submitted"
            // strings, so the decision follows the label text exactly, after trimming.
            if (status.hashCode() == waitCompare) {
                // status is still loading, tell the user to wait

                Toast.makeText(getActivity(), getString(R.string.wait), Toast.LENGTH_SHORT).show();

            } else if (status.hashCode() == getString(R.string.request_submitted).hashCode()) {
                // else check if request was submitted before and inform the user

                Toast.makeText(getActivity(), getString(R.string.req_submitted_before), Toast.LENGTH_SHORT).show();

            } else {

                // else submit the request to the server

                ProgressDialog pd = new ProgressDialog(getActivity());
                pd.setTitle(getString(R.string.submitting_req));
                pd.setMessage(getString(R.string.wait));
                pd.show();

                HashMap<String, Object> params = new HashMap<>();
                params.put("load_id", loadObject.getObjectId());
                // Sends the load id and its "loading_date" long; a missing loading_date is read by
                // getLong as its default.
                params.put("loading_date", loadObject.getLong("loading_date"));

                ParseCloud.callFunctionInBackground("request_hamkar_load", params,
                        (FunctionCallback<Object>) (result, e) -> handleRequestResult(pd, result, e));

            }
        } else {
            // no internet access!
            // ask the user to try again.
            showNoInternetDialog();
        }
    }

    /**
     * Asks for confirmation first; only the positive button runs cancelHamkariRequest, and the
     * negative button just closes the dialog.
     */
    @OnClick(R.id.cancel_hamkari_load_btn)
    void setCancelHamkariBtn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("توجه");
        builder.setMessage("در صورتی که همکاری را لغو کنید بارهای اعلام شده توسط این صاحب بار برای شما اعلام نخواهد شد.");
        builder.setPositiveButton("تایید", (dialog, which) -> cancelHamkariRequest(dialog, which));
        builder.setNegativeButton("انصراف", null);
        builder.create().show();
    }

    @OnClick(R.id.offer_price_card_btn)
    public void setOfferPriceBtn() {
        if (Network.isNetworkAvailable(getActivity())) {
            // Uses the same label-as-state scheme as requestLoad, comparing against the "wait" and
            // "offer price submitted" strings.
            String status = offerPriceBtnTv.getText().toString().trim();
            int waitCompare = getString(R.string.wait).hashCode();

            if (status.hashCode() == waitCompare) {
                // status is still loading, tell the user to wait

                Toast.makeText(getActivity(), getString(R.string.wait), Toast.LENGTH_SHORT).show();
            } else if (status.hashCode() == getString(R.string.offer_price_submitted).hashCode()) {
                // else check if the price was submitted before and inform the user

                Toast.makeText(getActivity(), getString(R.string.offer_price_submitted_before), Toast.LENGTH_SHORT).show();
            } else {

                // Builds a title-less offer dialog from its layout. The watcher keeps the typed
                // price grouped with commas, focus changes show or hide the keyboard, and the send
                // button goes to submitPriceOffer's flow in submitOfferPrice.
                Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_offer_price);
                dialog.setCancelable(true);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // layoutParams starts as a copy of the window's current attributes, so applying it below
                // changes only width and height.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());

                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                EditText priceEdit = dialog.findViewById(R.id.price_edit);
                priceEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                        // do nothing
                    }

                    @Override
                    public void onTextChanged(CharSequence cs, int start, int before, int count) {
                        // do nothing
                    }

                    @Override
                    public void afterTextChanged(Editable ed) {

                        // Detaching the watcher stops setText below from firing afterTextChanged
                        // again and recursing; it is reattached at the end on every path.
                        priceEdit.removeTextChangedListener(this);

                        try {
                            String originalString = ed.toString();

                            Long price;
                            if (originalString.contains(",")) {
                                originalString = originalString.replaceAll(",", "");
                            }
                            // Commas are stripped before parsing, so typing a digit after "12,345"
                            // gives "12,3456", which becomes 123456 and is redisplayed as
                            // "123,456". Empty text or a number beyond the long range throws and
                            // is left unformatted.
                            price = Long.parseLong(originalString);

                            // The US locale keeps ASCII digits and a comma separator, which the
                            // comma stripping here and in submitOfferPrice depend on.
                            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                            formatter.applyPattern("#,###,###,###");
                            String formattedString = formatter.format(price);

                            priceEdit.setText(formattedString);
                            priceEdit.setSelection(priceEdit.getText().length());
                            // to place the cursor at the end of text
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }

                        // Reattached whether parsing succeeded or not, so formatting continues on
                        // the next keystroke.
                        priceEdit.addTextChangedListener(this);
                    }
                });

                priceEdit.setOnFocusChangeListener((v, hasFocus) -> MyLoadDetailsFragment.this.onOfferPriceFocusChanged(priceEdit, v, hasFocus));
                // Clearing focus before dismissing lets the focus listener hide the keyboard while
                // the view is still attached.
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
                    priceEdit.clearFocus();
                    dialog.dismiss();
                });

                dialog.findViewById(R.id.send_btn).setOnClickListener(v -> MyLoadDetailsFragment.this.submitOfferPrice(priceEdit, dialog, v));

                dialog.show();

                priceEdit.requestFocus();
                // The width and height are applied after show; requesting focus just before that
                // fires the focus listener, which posts the keyboard request.
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }
        } else {
            // no internet access!
            // ask the user to try again.
            showNoInternetDialog();
        }
    }

    /**
     * Bookmarks are kept as a JSON array of objectIds in the "bookmarks" preferences under
     * "bookmarks_array". The first matching entry is removed and the icon switched off; with no
     * match the id is appended and the icon switched on. Each branch writes the array back
     * asynchronously with apply.
     */
    @OnClick(R.id.bookmark_btn)
    public void toggleBookmark() {
        // get our offline storage saved bookmarks
        // find the current load
        // if it was already bookmarked, remove it from shared prefs and turn off the icon
        // else add it to shared prefs ans turn the icon on

        try {
            analytics.logEvent("bookmarked_a_load", new Bundle());

            SharedPreferences prefs = getActivity().getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
            prefs.edit().apply();

            try {
                String objectId = loadObject.getObjectId();
                // A missing preference is read as an empty array; malformed JSON is caught below
                // and leaves the bookmark state unchanged.
                JSONArray array = new JSONArray(prefs.getString("bookmarks_array", "[]"));
                for (int i = 0; i < array.length(); i++) {
                    if (array.get(i).hashCode() == objectId.hashCode()) {

                        // JSONArray.remove exists only from API 19; older devices overwrite the
                        // entry with "-" instead, which keeps the array length but no longer
                        // matches any id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            array.remove(i);
                        } else {
                            array.put(i, "-");
                        }

                        bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_border_white_24dp));
                        Toast.makeText(getActivity(), getString(R.string.removed_bookmark), Toast.LENGTH_SHORT).show();


                        prefs.edit().putString("bookmarks_array", array.toString()).apply();
                        // Returns after the first match, so only one copy of the id is removed.
                        return;
                    }
                }
                // Reached only when no entry matched, so the id is appended once per toggle-on.
                array.put(objectId);
                bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
                Toast.makeText(getActivity(), getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
                prefs.edit().putString("bookmarks_array", array.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Plain close, used by the close button.
         */
        void closeDetailsFragment();

        /**
         * Close after the cooperation with the owner was cancelled and the user refetched.
         */
        void closeDetailsFragmentByCancelHamkari();
    }

    /**
     * Reads the bookmark array off the main thread. It compares each entry against the load's
     * objectId and returns 1 on a match, 0 otherwise, including on a JSON parse error.
     */
    private class BookmarkCheckTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // get saved bookmarks preference
                SharedPreferences prefs = getActivity().getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
                prefs.edit().apply();
                JSONArray array = new JSONArray(prefs.getString("bookmarks_array", "[]"));
                // if the current load's id is in it, return 1 so the bookmark icon is enabled
                for (int i = 0; i < array.length(); i++) {
                    // Entries are compared by hashCode with the load's objectId; the "-"
                    // placeholders left on older devices take part in the comparison too.
                    if (array.get(i).hashCode() == loadObject.getObjectId().hashCode()) {
                        return 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // if the current load is bookmarked, enable the bookmark icon

            if (result == 1) {
                // Only a result of 1 changes the icon; 0 leaves the outlined icon from the layout.
                bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
            }
        }
    }

}
