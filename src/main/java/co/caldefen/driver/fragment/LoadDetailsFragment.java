/*
 * Shows one load fetched through a Parse cloud function by the id given to newInstance, and lets
 * the driver request it, offer a price, call the owner, rate and comment, bookmark and share.
 * onCreateView binds the views and reads the id, onViewCreated wires listeners and starts the
 * fetch, and the fetch callback fills the views, stores the ParseObject in load and copies its
 * fields into dataObj. Every public action returns early while load is null, so none works until a
 * fetch succeeds. Async callbacks test a view field for null before touching the UI, which is what
 * they find after onDestroyView unbinds the views.
 */
package co.caldefen.driver.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.AuthActivity;
import co.caldefen.driver.activity.PaymentListActivity;
import co.caldefen.driver.adapter.DriverCommentsAdapter;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.ParseErrorHandler;
import co.caldefen.driver.helpers.RateCaldefen;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.NewLoad;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One load's details inside LoadListActivity (tag "details_fragment"): the same cloud calls as
 * LoadDetailsActivity (fetch, request, offer, call, comment, bookmark, share). The host closes it
 * through {@link OnFragmentInteractionListener#closeDetailsFragment()} and, for request code 1,
 * dials the number of {@link #getDataObj()}.
 */
public class LoadDetailsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the load id and onCreateView reads it back.
     */
    private static final String ARG_LOAD_ID = "load_object_id";

    /**
     * The view fields from here down are expected to be set by ButterKnife.bind in onCreateView,
     * since nothing else in this class assigns them.
     */
    ImageView closeBtn;
    ImageView bookmarkBtn;
    ImageView shareBtn;
    CardView callBtn;
    CardView requestBtn;
    TextView requestBtnText;
    TextView originCityTV;
    TextView destinationCityTV;
    TextView loadingTimeTV;
    TextView vehicleTV;
    TextView barbarTV;
    TextView loadOwnerTV;
    TextView loadStatusTV;
    TextView loadDescTV;
    LinearLayout descLayout;
    CardView shareCardBtn;
    TextView viewsTv;
    View notConfirmedAlarmLayout;
    View confirmedAlarmLayout;
    CardView offerPriceCardBtn;
    TextView offerPriceBtnTv;
    RatingBar ratingBar;
    TextView ratingValTv;
    TextView ratingTextTv;
    ProgressBar ratingProgressBar;
    TextView noRatingTv;
    RelativeLayout ratingLayout;
    RelativeLayout ratingContentLayout;
    TextView numberOfComments;
    LinearLayout driverCommentsLayout;
    RecyclerView driverCommentsRecyclerView;
    ProgressBar driverCommentsProgressBar;
    RatingBar newRatingBar;
    TextView moreCommentsTvBtn;
    TextView noCommentsTv;
    LinearLayout confirmedLayout;
    TextView companyNameTv;
    TextView policeAlarmTv;
    View layout_map;
    View showMap;
    MapView map;
    TextView typeRole;
    RelativeLayout authLyt;
    LinearLayout safiLayout;
    TextView txtSafi;

    /**
     * Set in onAttach and cleared in onDetach; closeFragment does nothing while it is null.
     */
    private OnFragmentInteractionListener listener;
    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView; it stays null when there are no arguments, and that
     * null is sent as the loadId of the fetch.
     */
    private String loadObjectId;
    /** Null until the fetch succeeds. */
    private ParseObject load;
    /**
     * Filled by each successful fetch with the load's keys plus objectId; keys from an earlier
     * fetch are overwritten but never removed.
     */
    private JSONObject dataObj = new JSONObject();
    /**
     * Replaced with a new adapter at the start of every fetch.
     */
    private DriverCommentsAdapter commentsAdapter;

    public LoadDetailsFragment() {
    }

    /**
     * Passes the id through arguments rather than a field, so it survives the fragment being
     * re-created from saved state.
     */
    public static LoadDetailsFragment newInstance(String loadObjectId) {
        LoadDetailsFragment fragment = new LoadDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOAD_ID, loadObjectId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The shown load's fields (call_phone_num, objectId, route, ...); empty before the fetch. */
    public JSONObject getDataObj() {
        // Returns the field itself, so the caller sees any later puts.
        return dataObj;
    }

    /**
     * Fails fast with a RuntimeException naming the context when the host does not implement the
     * listener interface.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here makes closeFragment a no-op after the fragment is detached.
        listener = null;
    }

    /**
     * Views must be bound before map.onCreate, since map is one of the bound fields; the MapView
     * also receives the saved state.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_load_details, container, false);
        unbinder = ButterKnife.bind(this, root);
        if (getArguments() != null)
            loadObjectId = getArguments().getString(ARG_LOAD_ID);
        map.onCreate(savedInstanceState);
        return root;
    }

    /**
     * Wires the map and rating listeners, then starts the fetch, so a fetch runs each time the
     * view is created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Does nothing until the fetch has set load; otherwise it opens the map screen with both
        // city names and the load's coordinates.
        showMap.setOnClickListener(v -> {
            if (load != null)
                co.caldefen.driver.activity.LoadMapActivity.start(requireContext(), load.getString("loading_city"),
                        load.getString("destination_city"), load.getDouble("latitude"), load.getDouble("longitude"));
        });
        // Only user changes start the comment check; the setRating(0) reset in checkCanComment
        // arrives with fromUser false, so it does not fire the check again.
        newRatingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser && load != null) checkCanComment(rating);
        });
        fetchLoadDetails();
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs every lifecycle call forwarded from its host; onStart, onResume and onStop
        // are passed on here.
        map.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onStop() {
        // The map is stopped before super.onStop.
        map.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which the async callbacks below test to detect a
        // view that is gone.
        unbinder.unbind();
    }

    public void closeFragment() {
        // Asks the host to close this fragment; skipped when already detached.
        if (listener != null) listener.closeDetailsFragment();
    }

    private void fetchLoadDetails() {
        // The dialog below is not cancelable, so it blocks the screen until the cloud call
        // answers, success or failure.
        commentsAdapter = new DriverCommentsAdapter(getActivity());
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.fetching_details));
        progressDialog.setCancelable(false);
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", loadObjectId);
        // Sends only loadId; the result map is expected to carry load, driverRequest, loadOwner,
        // comments and commentsCount.
        ParseCloud.callFunctionInBackground("get_new_load_for_driver_v2", params,
                (FunctionCallback<HashMap<String, Object>>) (result, e) -> onLoadDetailsFetched(progressDialog, result, e));
    }

    /**
     * Handles the fetch result. Errors are routed by message or code, and a success fills every
     * section of the screen from the load and its related data.
     */
    @SuppressWarnings("unchecked")
    private void onLoadDetailsFetched(ProgressDialog progressDialog, HashMap<String, Object> result, ParseException e) {
        // Dismissed first, so the dialog closes on every outcome, including a view that has
        // already gone.
        progressDialog.dismiss();
        // Stops if the views were unbound while the call was in flight.
        if (unbinder == null || originCityTV == null) return;
        if (e != null) {
            // Message 4009 opens a payment dialog that can't be cancelled. Both of its buttons
            // also close this fragment, and the pay button first opens the payment list.
            if ("4009".equals(e.getMessage())) {
                PaymentDialog paymentDialog = new PaymentDialog(requireContext());
                paymentDialog.setCancelable(false);
                paymentDialog.closeDialog(v -> {
                    paymentDialog.dismiss();
                    closeFragment();
                });
                paymentDialog.paymentDialog(v -> {
                    PaymentListActivity.Companion.start(requireContext());
                    paymentDialog.dismiss();
                    closeFragment();
                });
                paymentDialog.show();
            } else if (e.getCode() == 209) {
                // Code 209 logs the user out in the background and sends them to the login screen
                // once that finishes.
                ParseUser.logOutInBackground(e1 -> redirectToLogin());
            } else if (e.getCode() == 101) {
                // Code 101 shows a no-such-load toast and closes the fragment.
                Toast.makeText(getActivity(), getString(R.string.no_such_load), Toast.LENGTH_SHORT).show();
                closeFragment();
            } else {
                // Any other error reveals the no-comments text and leaves the message to
                // ParseErrorHandler.
                noCommentsTv.setVisibility(View.VISIBLE);
                ParseErrorHandler.handlerParseError(e, getActivity());
            }
            return;
        }
        // The only place load is set; from here on the null guards in the public actions pass.
        load = (ParseObject) result.get("load");
        // Copies every field through JSONObject.wrap. A key whose put throws is skipped, and a
        // value that wrap turns into null removes that key rather than storing it.
        for (String key : load.keySet()) {
            try {
                dataObj.put(key, JSONObject.wrap(load.get(key)));
            } catch (JSONException ignored) {
            }
        }
        try {
            // Adds the object id under objectId, so getDataObj carries it too.
            dataObj.put("objectId", load.getObjectId());
        } catch (JSONException ignored) {
        }
        ParseObject driverRequest = (ParseObject) result.get("driverRequest");
        HashMap<String, Object> loadOwner = (HashMap<String, Object>) result.get("loadOwner");
        ArrayList<ParseObject> comments = (ArrayList<ParseObject>) result.get("comments");
        Object count = result.get("commentsCount");
        // Accepts any Number, for example 3L gives 3; a missing or non-numeric count counts as 0.
        int commentsCount = count instanceof Number ? ((Number) count).intValue() : 0;

        ratingProgressBar.setVisibility(View.GONE);
        // The owner rating is shown only when the owner map has rating_value. The label prefers
        // company_name over barbari_name, so company_name X yields " (X) ", and with neither key
        // the label is hidden.
        if (loadOwner != null && loadOwner.containsKey("rating_value")) {
            if (loadOwner.containsKey("company_name"))
                companyNameTv.setText(" (" + loadOwner.get("company_name") + ") ");
            else if (loadOwner.containsKey("barbari_name"))
                companyNameTv.setText(" (" + loadOwner.get("barbari_name") + ") ");
            else
                companyNameTv.setVisibility(View.GONE);
            ratingValTv.setText(String.valueOf(loadOwner.get("rating_value")));
            // Parses the rating from its text, so 4.5 gives 4.5f; text that isn't a number throws
            // NumberFormatException.
            ratingBar.setRating(Float.parseFloat(String.valueOf(loadOwner.get("rating_value"))));
            ratingContentLayout.setVisibility(View.VISIBLE);
        } else {
            noRatingTv.setVisibility(View.VISIBLE);
        }
        // The comment section appears only when the count is above 0, with the count placed before
        // the fixed label.
        if (commentsCount > 0) {
            driverCommentsLayout.setVisibility(View.VISIBLE);
            numberOfComments.setText(commentsCount + " نظر ثبت شده ");
        }
        driverCommentsProgressBar.setVisibility(View.GONE);
        // A null or empty list shows the no-comments text and disables the more-comments button.
        // Otherwise each comment is wrapped in a NewLoad row and the list is shown vertically.
        if (comments == null || comments.isEmpty()) {
            noCommentsTv.setVisibility(View.VISIBLE);
            moreCommentsTvBtn.setEnabled(false);
        } else {
            ArrayList<NewLoad> rows = new ArrayList<>();
            for (ParseObject comment : comments) rows.add(new NewLoad(comment));
            commentsAdapter.refreshList(rows);
            driverCommentsRecyclerView.setVisibility(View.VISIBLE);
            driverCommentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            driverCommentsRecyclerView.setAdapter(commentsAdapter);
        }

        // A driverRequest object means a request was already sent. The offer label then depends
        // only on whether that request has offer_price.
        if (driverRequest != null) {
            requestBtnText.setText(getString(R.string.request_submitted));
            offerPriceBtnTv.setText(driverRequest.has("offer_price") ? R.string.offer_price_submitted : R.string.offer_new_price);
        } else {
            requestBtnText.setText(getString(R.string.request_load));
        }
        // The call button is visible only when get_calls is true; the status block below may hide
        // it again.
        callBtn.setVisibility(load.getBoolean("get_calls") ? View.VISIBLE : View.GONE);
        originCityTV.setText(load.getString("loading_city"));
        destinationCityTV.setText(load.getString("destination_city"));
        // confirmed shows the confirmed layout and alarm and hides the not-confirmed alarm, or the
        // reverse.
        boolean confirmed = load.getBoolean("confirmed");
        confirmedLayout.setVisibility(confirmed ? View.VISIBLE : View.GONE);
        notConfirmedAlarmLayout.setVisibility(confirmed ? View.GONE : View.VISIBLE);
        confirmedAlarmLayout.setVisibility(confirmed ? View.VISIBLE : View.GONE);
        // Shows how long ago the load was created, as Utils formats the gap between createdAt and
        // now.
        loadingTimeTV.setText(Utils.getDateDifferenceFromNow(new Date(load.getCreatedAt().getTime()), getActivity()));
        vehicleTV.setText(load.getString("vehicle"));
        barbarTV.setText(load.getString("barbar"));
        loadOwnerTV.setText(load.getString("owner_name"));
        // The role line is built only when both load_owner_role and load_owner_fullName exist,
        // with the full name trimmed. An unknown role falls back to the trimmed owner_name, and
        // with either key missing the whole auth layout is hidden.
        if (load.has("load_owner_role") && load.has("load_owner_fullName")) {
            String fullName = load.getString("load_owner_fullName").trim();
            switch (load.getString("load_owner_role")) {
                case "personal":
                    typeRole.setText(" اعلام کننده بار: بار شخصی ( " + fullName + " )");
                    break;
                case "company":
                    typeRole.setText(" اعلام کننده بار: شرکت ( " + fullName + " )");
                    break;
                case "barbari":
                    typeRole.setText(" اعلام کننده بار: باربری ( " + fullName + " )");
                    break;
                case "mrbaar":
                    typeRole.setText("بار ویژه ( " + fullName + " )");
                    break;
                default:
                    typeRole.setText(load.getString("owner_name").trim());
            }
        } else {
            authLyt.setVisibility(View.GONE);
        }
        // A null or empty description hides its layout; otherwise the layout is shown with the
        // text.
        String desc = load.getString("desc");
        if (desc == null || desc.isEmpty()) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            loadDescTV.setText(desc);
        }
        // With driver_safi present, values above 1 are divided by 10 using integer division, so
        // 125005 becomes 12500, while 1 or less is kept. safi_type 1 and 2 pick different texts,
        // and any other type leaves the text unchanged even though the layout is visible.
        if (load.has("driver_safi")) {
            safiLayout.setVisibility(View.VISIBLE);
            long rial = load.getLong("driver_safi");
            if (rial > 1)
                rial = rial / 10;
            if (load.getInt("safi_type") == 1)
                txtSafi.setText(String.format(" کل بار  %s  تومان  ", Utils.formatNumber(String.valueOf(rial))));
            else if (load.getInt("safi_type") == 2)
                txtSafi.setText(String.format(" هر تن  %s  تومان  ", Utils.formatNumber(String.valueOf(rial))));
        } else {
            safiLayout.setVisibility(View.GONE);
        }
        // Shows the views count; a missing key reads as 0.
        viewsTv.setText(String.valueOf(load.getInt("views")));
        String status = load.getString("load_status");
        // Only published keeps the request and offer buttons. Any other status sets its label and
        // colour and hides both buttons. The call button is also hidden for successful and
        // unsuccessful, so r_unknown keeps whatever get_calls decided above.
        if ("published".equals(status)) {
            loadStatusTV.setText(getString(R.string.accepting_status));
            loadStatusTV.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            if ("unsuccessful".equals(status)) {
                loadStatusTV.setText(getString(R.string.canceled));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorMaterialGray));
            } else if ("r_unknown".equals(status)) {
                loadStatusTV.setText(getString(R.string.unknown_status));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorMaterialAmber));
            } else {
                loadStatusTV.setText(getString(R.string.loaded));
                loadStatusTV.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            requestBtn.setVisibility(View.GONE);
            offerPriceCardBtn.setVisibility(View.GONE);
            if ("successful".equals(status) || "unsuccessful".equals(status))
                callBtn.setVisibility(View.GONE);
        }
        // Sharing is wired only after a successful fetch, though showShareLoadDialog also checks
        // load itself.
        shareBtn.setOnClickListener(v -> showShareLoadDialog());
        // A bookmarked load gets the filled icon; otherwise the icon from the layout is left as it
        // is.
        if (isBookmarked())
            bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
        showOnMap(new LatLng(load.getDouble("latitude"), load.getDouble("longitude")));
    }

    private void showOnMap(LatLng latLng) {
        // Centres the camera on the point at zoom 12, adds one marker and turns off all gestures.
        // Returning true from the marker listener consumes the click, so the default marker
        // behaviour does not run.
        map.getMapAsync(googleMap -> {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
            googleMap.addMarker(new MarkerOptions().position(latLng));
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.setOnMarkerClickListener(marker -> true);
        });
        try {
            // Any exception from initialising the Maps library is printed and otherwise ignored.
            MapsInitializer.initialize(requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void redirectToLogin() {
        Toast.makeText(getActivity(), getString(R.string.login_again), Toast.LENGTH_SHORT).show();
        // Stores 1 under current_auth_fragment in the auth_state prefs before opening
        // AuthActivity.
        SharedPreferences state = requireActivity().getSharedPreferences("auth_state", Context.MODE_PRIVATE);
        state.edit().putInt("current_auth_fragment", 1).apply();
        Intent intent = new Intent(getActivity(), AuthActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so AuthActivity becomes its
        // only screen and Back can't return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showNoInternetDialog() {
        new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.no_internet_msg))
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    /** Same label-as-state guard as LoadDetailsActivity: "wait" and "request submitted" block a new request. */
    public void requestLoad() {
        // Nothing happens before the fetch. With no network, an alert is shown and no call is
        // made.
        if (load == null) return;
        if (!Network.isNetworkAvailable(getActivity())) {
            showNoInternetDialog();
            return;
        }
        // The trimmed button label is compared against the string resources to decide whether to
        // send.
        String status = requestBtnText.getText().toString().trim();
        if (status.equals(getString(R.string.wait))) {
            Toast.makeText(getActivity(), getString(R.string.wait), Toast.LENGTH_SHORT).show();
            return;
        } else if (status.equals(getString(R.string.request_submitted))) {
            Toast.makeText(getActivity(), getString(R.string.req_submitted_before), Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.submitting_req));
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", load.getObjectId());
        // Sends loadId only. On success the card turns green and the label becomes
        // request_submitted, so a second tap stops at the submitted-before toast.
        ParseCloud.callFunctionInBackground("request_load_v2", params, (object, e) -> {
            progressDialog.dismiss();
            // Stops if the view was unbound while the call was running.
            if (requestBtnText == null) return;
            if (e == null) {
                requestBtn.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                requestBtnText.setText(getString(R.string.request_submitted));
            } else {
                ParseErrorHandler.handlerParseError(e, getActivity());
            }
        });
    }

    /** Opens the offer dialog unless an offer is waiting or was already made. */
    public void setOfferPriceBtn() {
        // Nothing happens before the fetch, and with no network only the alert is shown.
        if (load == null) return;
        if (!Network.isNetworkAvailable(getActivity())) {
            showNoInternetDialog();
            return;
        }
        // The trimmed offer label drives the decision: the wait label or offer_price_submitted
        // blocks, and any other label opens the dialog.
        String status = offerPriceBtnTv.getText().toString().trim();
        if (status.equals(getString(R.string.wait))) {
            Toast.makeText(getActivity(), getString(R.string.wait), Toast.LENGTH_SHORT).show();
            return;
        } else if (status.equals(getString(R.string.offer_price_submitted))) {
            Toast.makeText(getActivity(), getString(R.string.offer_price_submitted_before), Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_offer_price);
        dialog.setCancelable(true);
        EditText priceEdit = dialog.findViewById(R.id.price_edit);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.send_btn).setOnClickListener(v -> {
            // Trims the input and strips commas, so " 1,200,000" becomes "1200000". The price is
            // sent as that string, and an empty result is rejected with a toast.
            String price = priceEdit.getText().toString().trim().replace(",", "");
            if (price.isEmpty()) {
                Toast.makeText(getActivity(), "لطفا قیمت پیشنهادی را وارد کنید.", Toast.LENGTH_SHORT).show();
                return;
            }
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(getString(R.string.submitting_offer_price));
            progressDialog.setMessage(getString(R.string.wait));
            progressDialog.show();
            HashMap<String, Object> params = new HashMap<>();
            params.put("loadId", load.getObjectId());
            params.put("offerPrice", price);
            // The same cloud function as requestLoad, with offerPrice added. On success both
            // labels switch to their submitted texts, so both guards block further attempts; the
            // offer dialog closes only on success.
            ParseCloud.callFunctionInBackground("request_load_v2", params, (object, e) -> {
                progressDialog.dismiss();
                if (offerPriceBtnTv == null) return;
                if (e == null) {
                    // Counts the successful offer through RateCaldefen before the dialog is
                    // closed.
                    RateCaldefen.addToCounter(requireContext());
                    dialog.dismiss();
                    offerPriceBtnTv.setText(getString(R.string.offer_price_submitted));
                    requestBtnText.setText(getString(R.string.request_submitted));
                    Toast.makeText(getActivity(), "پیشنهاد قیمت با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
                } else {
                    ParseErrorHandler.handlerParseError(e, getActivity());
                }
            });
        });
        dialog.show();
        // After showing the dialog, its window is widened to full width with wrapping height and
        // given a transparent background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Logs the call (with the last known position when location is allowed) and opens the
     * dialer. Without location permission it asks with request code 1; the host dials on grant.
     */
    public void callLoadOwner() {
        if (load == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("load_id", load.getObjectId());
        // The same permission check decides both whether a position is sent and whether the dialer
        // opens.
        boolean located = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (located) {
            LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
            // Uses only the last GPS fix; with none known, the location parameter is left out.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null)
                params.put("location", new ParseGeoPoint(last.getLatitude(), last.getLongitude()));
        }
        // The call is logged whether or not permission is granted. Only error 209 is handled, by
        // logging out and going to login; other errors are ignored.
        ParseCloud.callFunctionInBackground("driver_called_load_owner", params, (object, e) -> {
            if (e != null && e.getCode() == 209)
                ParseUser.logOutInBackground(e1 -> redirectToLogin());
        });
        if (located) {
            // Opens the dialer with tel: followed by call_phone_num; the number is not dialled
            // automatically.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + load.getString("call_phone_num"))));
        } else {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    /**
     * Asks the server whether this driver may comment on the load. Only when it may does a dialog
     * collect the text, which is sent with the chosen stars and the owner taken from the load's
     * user field.
     */
    private void checkCanComment(float rating) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loadId", load.getObjectId());
        ParseCloud.callFunctionInBackground("user_can_send_comment_to_loadowner", params, (object, e) -> {
            if (newRatingBar == null) return;
            if (e != null) {
                // Any error resets the stars to 0, and message 2008 also shows a toast. Because
                // the reset is not a user change, the rating listener does not fire again.
                newRatingBar.setRating(0);
                if ("2008".equals(e.getMessage()))
                    Toast.makeText(getActivity(), "شما با صاحب بار تماسی نداشتید و مجاز به نظر دادن نیستید.", Toast.LENGTH_SHORT).show();
                return;
            }
            Dialog dialog = new Dialog(requireContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_commenting_to_load);
            EditText messageEdit = dialog.findViewById(R.id.message_edit);
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.submit_btn).setOnClickListener(v -> {
                // An empty message is refused with a toast and the dialog stays open; text made
                // only of spaces is accepted.
                if (messageEdit.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "لطفا نظر خود را بنویسید.", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> commentParams = new HashMap<>();
                commentParams.put("loadId", load.getObjectId());
                commentParams.put("message", messageEdit.getText().toString());
                // Stars are sent as the float from the rating bar, for example 3.5.
                commentParams.put("stars", rating);
                commentParams.put("loadownerId", load.get("user"));
                ParseCloud.callFunctionInBackground("send_driver_comment", commentParams, (o, e2) -> {
                    // The dialog closes on both outcomes. The toast shows a fixed confirmation on
                    // success, or the server's message on error.
                    dialog.dismiss();
                    Toast.makeText(getActivity(), e2 == null ? "نظر ثبت شد، بعد از بررسی منتشر می شود." : e2.getMessage(), Toast.LENGTH_SHORT).show();
                });
            });
            dialog.show();
        });
    }

    public void setMoreCommentsTvBtn() {
        // Opens the comments bottom sheet for the fetched load in the child fragment manager;
        // before the fetch it does nothing.
        if (load != null) {
            DriverCommentsListBottomSheetFragment sheet = DriverCommentsListBottomSheetFragment.newInstance(load);
            sheet.show(getChildFragmentManager(), sheet.getTag());
        }
    }

    /**
     * Reads the saved id array, defaulting to an empty one, and compares each entry to the load's
     * id with equals. Unparsable JSON is printed and counts as not bookmarked.
     */
    private boolean isBookmarked() {
        try {
            JSONArray array = new JSONArray(bookmarks().getString("bookmarks_array", "[]"));
            for (int i = 0; i < array.length(); i++)
                if (load.getObjectId().equals(array.get(i)))
                    return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private SharedPreferences bookmarks() {
        // Private prefs file named bookmarks, shared by isBookmarked and toggleBookmark.
        return requireActivity().getSharedPreferences("bookmarks", Context.MODE_PRIVATE);
    }

    /** Adds or removes the load's id in pref "bookmarks_array", as LoadDetailsActivity does. */
    public void toggleBookmark() {
        // Removes the first entry equal to the load's id and saves, or appends the id when none
        // matches. For example ["a","b"] with id b becomes ["a"], while id c gives ["a","b","c"];
        // the icon and toast follow the chosen branch.
        if (load == null) return;
        try {
            JSONArray array = new JSONArray(bookmarks().getString("bookmarks_array", "[]"));
            for (int i = 0; i < array.length(); i++) {
                if (load.getObjectId().equals(array.get(i))) {
                    array.remove(i);
                    bookmarks().edit().putString("bookmarks_array", array.toString()).apply();
                    bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_border_white_24dp));
                    Toast.makeText(getActivity(), getString(R.string.removed_bookmark), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            array.put(load.getObjectId());
            bookmarks().edit().putString("bookmarks_array", array.toString()).apply();
            bookmarkBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
            Toast.makeText(getActivity(), getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Share dialog with the link https://links.example/share?r=<user>&lid=<load>. */
    public void showShareLoadDialog() {
        // Does nothing before the fetch. The link carries the current user's id as r and the
        // load's id as lid.
        if (load == null) return;
        String link = "https://links.example/share?r=" + ParseUser.getCurrentUser().getObjectId() + "&lid=" + load.getObjectId();
        new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.share_dialog_title))
                .setMessage(getString(R.string.share_dialog_msg) + "\n\n" + link + "\n\n")
                .setPositiveButton(getString(R.string.send_invite_link), (dialog, which) -> {
                    // The shared text names the origin and destination cities and the vehicle,
                    // then appends the link, and the system chooser picks the target app.
                    String msg = "یه بار پیدا کردم از " + load.getString("loading_city") + " به " + load.getString("destination_city") + "\n\n"
                            + load.getString("vehicle") + " میخوان\n\n" + link;
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Implemented by the host activity; onAttach throws if the host does not implement it.
     */
    public interface OnFragmentInteractionListener {
        void closeDetailsFragment();
    }
}
