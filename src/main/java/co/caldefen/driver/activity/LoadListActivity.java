/*
 * Shows a list of loads fetched by a Parse cloud function for the origin ostan and city passed in
 * the launch intent, with optional destination, vehicle and barbar filters. The filter fields are
 * shared state: the filter dialog's picker callbacks write them, and refreshLoads and loadMore
 * both read them to build the same parameter map. refreshLoads replaces the adapter's list, while
 * loadMore appends a page keyed by an earlier item's createdAt. Tapping a premium load while the
 * premium plan is active checks the stored subscription and may open a payment dialog instead of
 * the details screen. An invalid session token logs the user out and goes to login; other errors
 * offer a retry.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.LoadListAdapter;
import co.caldefen.driver.fragment.BarbarPickerDialogFragment;
import co.caldefen.driver.fragment.CityPickerDialog;
import co.caldefen.driver.fragment.FilterLoadsDialogFragment;
import co.caldefen.driver.fragment.LoadDetailsFragment;
import co.caldefen.driver.fragment.OstanPickerDialog;
import co.caldefen.driver.fragment.PaymentDialog;
import co.caldefen.driver.fragment.VehiclePickerDialogFragment;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.PremiumPlan;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.NewLoad;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the details fragment's and the filter pickers' callback interfaces, so those
 * fragments report choices back through this activity.
 */
public class LoadListActivity extends AppCompatActivity implements LoadDetailsFragment.OnFragmentInteractionListener, VehiclePickerDialogFragment.OnDialogInteractionListener, FilterLoadsDialogFragment.OnDialogInteractionListener, OstanPickerDialog.OnDialogInteractionListener, CityPickerDialog.OnDialogInteractionListener, BarbarPickerDialogFragment.OnDialogInteractionListener{

    /**
     * Filter values sent to the cloud function; the empty string marks a filter as unset, and only
     * the two origin fields come from the launch intent.
     */
    private String originOstan = "";
    private String originCity = "";
    private String destinationOstan = "";
    private String destinationCity = "";
    private String vehicle = "";
    private String barbar = "";

    private LoadListAdapter adapter;
    private SmoothProgressBar progressBar;

    private RecyclerView recyclerView;
    /**
     * Stays null until onFilterClicked runs, so the picker callbacks and dismissFilterDialog rely
     * on the filter dialog having been opened first.
     */
    private FilterLoadsDialogFragment filterDialog = null;
    @BindView(R.id.action_btns) LinearLayout actionBtns;
    @BindView(R.id.empty_tv) TextView emptyView;

    private LinearLayout filterBtn;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Replaced by each convertToLoads call, so it holds only the most recently fetched batch, not
     * everything the adapter shows.
     */
    ArrayList<NewLoad> loads;

    @BindView(R.id.remove_filter_btn) LinearLayout removeFilterBtn;
    @BindView(R.id.title) TextView titleTv;

    @BindView(R.id.filters_tv) TextView filtersTv;

    /**
     * Assigned on the first row tap; the survey check at the end of the click handler reads it
     * after that assignment.
     */
    private SharedPreferences prefs;

    private FirebaseAnalytics analytics;

    @OnClick(R.id.remove_filter_btn)
    public void removeFilter(){
        destinationCity = "";
        destinationOstan = "";
        vehicle = "";
        barbar = "";
        removeFilterBtn.setVisibility(View.GONE);
        filterBtn.setVisibility(View.VISIBLE);
        refreshLoads();

        Toast.makeText(LoadListActivity.this, getString(R.string.removed_filters), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_load_list);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        progressBar = findViewById(R.id.progressbar);

        swipeRefresh = findViewById(R.id.swipe_refresh);

        // Pull-to-refresh reruns the full first-page query rather than loading more.
        swipeRefresh.setOnRefreshListener(()->{
            refreshLoads();
        });

        Bundle bundle = getIntent().getBundleExtra("data");
        // Without the "data" bundle the origin fields stay empty strings.
        if (bundle != null){
            originOstan = bundle.getString("originOstan");
            originCity = bundle.getString("originCity");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is not null here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set title of the Activity
        String topTitle = ""+originOstan;

        TextView title = findViewById(R.id.detailed_title);
        title.setText(topTitle);

        recyclerView = findViewById(R.id.load_list);
        adapter = new LoadListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView.addOnItemTouchListener(new Utils.RecyclerTouchListener(this, recyclerView, new Utils.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                //check new load for premium plan activate
                prefs = getSharedPreferences("data", Context.MODE_PRIVATE);

                // Only premium loads with the premium plan active go through the subscription
                // check; every other tap opens the details screen directly.
                if (adapter.getItem(position).getParseObject().
                        getBoolean("premium") && PremiumPlan.isActivatePremiumPlan(LoadListActivity.this)){

                    //check premium plan subscribe
                    if (PremiumPlan.SharedContainsPermiumSubscription(LoadListActivity.this)){

                        if (PremiumPlan.isPremiumSubscriped(LoadListActivity.this)){

                             LoadDetailsActivity.start(LoadListActivity.this,adapter.getItem(position).getParseObject().getObjectId(),false);

                        }else {

                            //show premium purchase page
                            prefs.edit().putString("searched_ostan", originOstan).apply();

                            PaymentDialog paymentDialog = new PaymentDialog(LoadListActivity.this);
                            paymentDialog.setCancelable(false);

                            paymentDialog.closeDialog(v -> {
                                paymentDialog.dismiss();
                            });

                            // The dialog's payment action starts PaymentListActivity through
                            // openPaymentDialog.
                            paymentDialog.paymentDialog(this::openPaymentDialog);

                             paymentDialog.show();

                            }


                    }else{

                        //show premium plan purchase page
                        prefs.edit().putString("searched_ostan", originOstan).apply();


                        PaymentDialog paymentDialog = new PaymentDialog(LoadListActivity.this);
                        paymentDialog.setCancelable(false);

                        paymentDialog.closeDialog(v -> {
                            paymentDialog.dismiss();
                        });

                        paymentDialog.paymentDialog(this::openSubscriptionPaymentDialog);

                        paymentDialog.show();

                    }

                    }else{

                    LoadDetailsActivity.start(LoadListActivity.this,adapter.getItem(position).getParseObject().getObjectId(),false);
                }

                // Runs after every branch, so the survey can start even while a payment dialog is
                // showing.
                if(prefs.getBoolean("show_porsesh_nameh", false)){
                    PorseshNameh.start(LoadListActivity.this);
                }
            }

            // Both payment handlers start the same PaymentListActivity.
            private void openPaymentDialog(View v) {
                PaymentListActivity.Companion.start(LoadListActivity.this);
            }

            private void openSubscriptionPaymentDialog(View v) {
                PaymentListActivity.Companion.start(LoadListActivity.this);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The page number is ignored; loadMore finds its position from the adapter's own contents.
        adapter.setOnLoadMoreListener(page -> onLoadMore(page));

        filterBtn = findViewById(R.id.filter_btn);
        filterBtn.setOnClickListener(this::onFilterClicked);

        // loadVehicle runs before the first query, so the profile vehicle is already set as a
        // filter and also appears in onAddFilter's summary until removeFilter clears it.
        loadVehicle();
        refreshLoads();

        LocaleUtil.setLocale(this, new Locale("en"));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Wraps each ParseObject in a NewLoad; an empty result gives an empty list.
     */
    private ArrayList<NewLoad> convertToLoads(List<ParseObject> objects){
        loads = new ArrayList<>();
        for (ParseObject object : objects){
            NewLoad load = new NewLoad(object);
            loads.add(load);
        }
        return loads;
    }

    @Override
    public void closeDetailsFragment() {
        // Removes the fragment tagged "details_fragment" without adding the change to the back
        // stack.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.
                beginTransaction().
                remove(fragmentManager.findFragmentByTag("details_fragment")).
                commit();
    }

    @Override
    public void dismissFilterDialog() {
        filterDialog.dismiss();
    }

    @Override
    public void onVehicleSelected(String vehicle, boolean byUser) {
        this.vehicle = vehicle;
        this.barbar = "";
        filterDialog.setSelectedVehicle(vehicle, byUser);
    }

    @Override
    public void onOstanSelected(String ostan) {
        this.destinationOstan = ostan;
        this.destinationCity = "";
        filterDialog.setSelectedOstan(ostan);
    }

    @Override
    public void onCitySelected(String city) {
        this.destinationCity = city;
        filterDialog.setSelectedCity(city);
    }

    @Override
    public void onBarbarSelected(String barbar) {
        this.barbar = barbar;
        filterDialog.setSelectedBarbar(barbar);
    }

    /**
     * Its retry always runs refreshLoads, so after a failed loadMore the list restarts from the
     * first page.
     */
    private void showNoInternetDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(LoadListActivity.this);
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onNoInternetRetry(dialog, which))
                .show();
    }

    /**
     * The catches cover a callback that arrives after the activity's window is gone, when showing
     * a dialog throws BadTokenException.
     */
    private void showErrorDialog(){
        try {
            Log.wtf("link", "here");
            AlertDialog.Builder builder = new AlertDialog.Builder(LoadListActivity.this);
            builder.setMessage(getString(R.string.error_occured));
            builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onErrorRetry(dialog, which))
                    .show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void onNoInternetRetry (DialogInterface dialog, int which){
        refreshLoads();
    }

    private void onErrorRetry (DialogInterface dialog, int which){
        refreshLoads();
    }

    @Override
    public void onAddFilter() {
        refreshLoads();
        filterBtn.setVisibility(View.GONE);
        removeFilterBtn.setVisibility(View.VISIBLE);
        filterDialog.dismiss();

        String filterStr = "";
        if (destinationOstan.hashCode() != 0)
            filterStr +=  " " + destinationOstan + " ";
        if (destinationCity.hashCode() != 0)
            filterStr += " " + destinationCity + " ";
        if (vehicle.hashCode() != 0)
            filterStr += " " + vehicle + " ";
        if (barbar.hashCode() != 0)
            filterStr += " " + barbar + " ";
        filtersTv.setText(filterStr);
    }

    /**
     * Sets the adapter again after every successful refresh; the guide appears only when at least
     * one load came back, otherwise the empty message shows.
     */
    private void onLoadListResult(List objects, ParseException e) {
        if (e == null) {
            swipeRefresh.setRefreshing(false);

            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            adapter.refreshToList(convertToLoads(objects));
            recyclerView.setAdapter(adapter);

            Log.wtf("empty", "object size: "+objects.size());

            if (objects.size() > 0) {
                showGuideOnce();
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(getString(R.string.no_load_msg));
            }
        } else {
            swipeRefresh.setRefreshing(false);

            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            // An invalid session token logs the user out in the background, then redirectToLogin
            // runs in the logout callback.
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground((ex) -> redirectToLogin(ex));
            } else {
                showErrorDialog();
            }
        }
    }

    /**
     * Appends the page to the adapter and leaves the empty view as it is, even when the page is
     * empty.
     */
    private void onLoadMoreResult(List objects, ParseException e) {
        if (e == null) {
            swipeRefresh.setRefreshing(false);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            adapter.insertData(convertToLoads(objects));
        } else {
            swipeRefresh.setRefreshing(false);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOutInBackground((ex) -> redirectToLogin(ex));
            } else {
                showErrorDialog();
            }
        }
    }

    /**
     * Stores LOGIN_FRAG so AuthActivity opens its login fragment, and clears the task so Back
     * cannot return to this list.
     */
    private void redirectToLogin(ParseException e) {
        Toast.makeText(LoadListActivity.this, getString(R.string.login_again), Toast.LENGTH_SHORT).show();
        SharedPreferences state = getSharedPreferences("auth_state", MODE_PRIVATE);
        state.edit().apply();
        state.edit().putInt("current_auth_fragment", AuthActivity.LOGIN_FRAG).apply();
        Intent intent = new Intent(LoadListActivity.this, AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Clears the adapter before querying so old rows disappear. Destination keys are always sent,
     * empty or not, while barbar is sent only when set and vehicle falls back to the profile's
     * value when empty.
     */
    private void refreshLoads() {
        progressBar.setVisibility(View.VISIBLE);
        if (Network.isNetworkAvailable(this)) {
            adapter.clear();
            Map<String, Object> params = new HashMap<>();
            params.put("loading_ostan", originOstan);
            params.put("loading_city", originCity);
            params.put("destination_ostan", destinationOstan);
            params.put("destination_city", destinationCity);

            if (vehicle.hashCode() != 0)
                params.put("vehicle", vehicle);
            else
                params.put("vehicle", ParseUser.getCurrentUser().getString("vehicle"));
            if (barbar.hashCode() != 0)
                params.put("barbar", barbar);
            ParseCloud.callFunctionInBackground("get_new_loads_for_driver_in_old_driver_app", params, this::onLoadListResult);
        } else {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            showNoInternetDialog();
        }
    }

    /**
     * The catch covers a missing current user, leaving vehicle as it was.
     */
    private void loadVehicle() {
        try {
            // A profile without a vehicle keeps "", the unset filter.
            if (ParseUser.getCurrentUser().getString("vehicle") != null)
                vehicle = ParseUser.getCurrentUser().getString("vehicle");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag defaults to true and is written false right after the guide is first shown, so each
     * install sees it once.
     */
    private void showGuideOnce() {
        try {
            SharedPreferences userState = getSharedPreferences("user_state", MODE_PRIVATE);
            userState.edit().apply();
            boolean freshUser = userState.getBoolean("first_time_dumb_user", true);

            if (freshUser) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoadListActivity.this);
                builder.setTitle(getString(R.string.guide))
                        .setMessage(getString(R.string.list_item_touching_guide))
                        .setPositiveButton(getString(R.string.ok), null)
                        .show();
                userState.edit().putBoolean("first_time_dumb_user", false).apply();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each click creates a new dialog, and the picker callbacks then act on this newest instance.
     */
    private void onFilterClicked(View v) {
        analytics.logEvent("clicked_filter_btn", new Bundle());

        filterDialog = new FilterLoadsDialogFragment();
        filterDialog.show(getSupportFragmentManager(), "filter_dialog");

    }

    private void onLoadMore(int page) {
        loadMore();
    }

    /**
     * Uses the same filter parameters as refreshLoads plus a createdAt cursor, and appends instead
     * of clearing.
     */
    private void loadMore() {
        if (Network.isNetworkAvailable(this)) {
            adapter.setLoading();
            progressBar.setVisibility(View.VISIBLE);
            Map<String, Object> params = new HashMap<>();
            params.put("loading_ostan", originOstan);
            params.put("loading_city", originCity);
            params.put("destination_ostan", destinationOstan);
            params.put("destination_city", destinationCity);
            // The cursor item is read after setLoading, at getItemCount() - 2; with a count of 21
            // that is position 19.
            Date lastDate = adapter.getItem(adapter.getItemCount() - 2).getParseObject().getCreatedAt();
            params.put("last_item_createdAt", lastDate);
            if (vehicle.hashCode() != 0)
                params.put("vehicle", vehicle);
            else
                params.put("vehicle", ParseUser.getCurrentUser().getString("vehicle"));
            if (barbar.hashCode() != 0)
                params.put("barbar", barbar);
            ParseCloud.callFunctionInBackground("get_new_loads_for_driver_in_old_driver_app", params, this::onLoadMoreResult);
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a LoadListActivity already in the task; onCreate reads the
     * origin from the "data" bundle.
     */
    public static void start(Context context, String originOstan, String originCity) {
        Intent starter = new Intent(context, LoadListActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("originOstan",  originOstan);
        bundle.putString("originCity",  originCity);
        starter.putExtra("data", bundle);

        starter.putExtra("originOstan", originOstan);

        context.startActivity(starter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        LoadDetailsFragment loadDetailsFragment = (LoadDetailsFragment) getSupportFragmentManager().findFragmentByTag("details_fragment");
                        JSONObject loadData = loadDetailsFragment.getDataObj();
                        if (loadData.getString("call_phone_num").hashCode() != 0)
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+loadData.getString("call_phone_num"))));
                        else
                            Toast.makeText(LoadListActivity.this, getString(R.string.no_phone), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Copies the load's route, vehicle and barbar fields, plus its objectId under "id".
     */
    public Bundle loadDetailBundle(ParseObject object){
        Bundle bundle = new Bundle();

        bundle.putString("loading_ostan", object.getString("loading_ostan"));
        bundle.putString("loading_city", object.getString("loading_city"));
        bundle.putString("destination_ostan", object.getString("destination_ostan"));
        bundle.putString("destination_city", object.getString("destination_city"));
        bundle.putString("vehicle", object.getString("vehicle"));
        bundle.putString("barbar", object.getString("barbar"));
        bundle.putString("id", object.getObjectId());
        return bundle;
    }
}
