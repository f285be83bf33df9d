/*
 * Lists the loads the logged-in driver has requested, using three chained background Parse
 * queries. Requests give the load ids, then "new_load" is queried and, only after it succeeds,
 * "new_hamkar_load"; both are merged, sorted and handed to the adapter. filterOstan is read when
 * each load query is built, so swipe refresh, removeFilter and a cancelled partnership all reload
 * with the filter as it stands at that moment.
 */
package co.caldefen.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.RequestListAdapter;
import co.caldefen.driver.fragment.MyLoadDetailsFragment;
import co.caldefen.driver.helpers.LocaleUtil;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.Utils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The driver's requested loads: the driver's rows of class "request" give the load ids, the loads
 * come from classes "new_load" and "new_hamkar_load" (newest first), and each row shows the
 * request's state (RequestListAdapter). A tap opens MyLoadDetailsFragment over the list. An
 * optional origin province ("originOstan" extra) filters the list until removeFilter().
 */
public class MyLoadListActivity extends AppCompatActivity implements MyLoadDetailsFragment.OnFragmentInteractionListener {

    /**
     * Used both as the fragment tag and as the back-stack entry name for the details fragment.
     */
    private static final String DETAILS_TAG = "my_load_details_fragment";

    TextView titleTv;
    LinearLayout removeFilterBtn;
    TextView filtersTv;
    LinearLayout layoutEmptyView;
    LinearLayout actionBtns;

    private RequestListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private SmoothProgressBar progressBar;
    /**
     * An empty string means no origin filter; loadQuery adds the loading_ostan condition only when
     * this is non-empty.
     */
    private String filterOstan = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, MyLoadListActivity.class);
        // CLEAR_TOP removes any activities above an existing instance of this screen in the task.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_load_list);
        ButterKnife.bind(this);
        progressBar = findViewById(R.id.progressbar);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // Swipe refresh runs the same path as the first load, so the filter in force still
        // applies.
        swipeRefresh.setOnRefreshListener(this::loadRequestedLoads);

        String ostan = getIntent().getStringExtra("originOstan");
        if (ostan != null && !ostan.isEmpty()) {
            filterOstan = ostan;
            filtersTv.setText(" " + ostan + " ");
            removeFilterBtn.setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = findViewById(R.id.load_list);
        adapter = new RequestListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new Utils.RecyclerTouchListener(this, recyclerView, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                showDetails(adapter.getItem(position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        loadRequestedLoads();
        LocaleUtil.setLocale(this, new Locale("en"));
    }

    public void removeFilter() {
        filterOstan = "";
        filtersTv.setText("");
        removeFilterBtn.setVisibility(View.GONE);
        loadRequestedLoads();
        Toast.makeText(this, getString(R.string.removed_filters), Toast.LENGTH_SHORT).show();
    }

    private void loadRequestedLoads() {
        // Without a network, no query runs and the swipe spinner is stopped so it does not keep
        // turning.
        if (!Network.isNetworkAvailable(this)) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ParseQuery<ParseObject> requests = new ParseQuery<>("request");
        // Needs a logged-in user; only requests whose driver_id equals that user's objectId are
        // returned.
        requests.whereEqualTo("driver_id", ParseUser.getCurrentUser().getObjectId());
        requests.findInBackground(this::onRequestsFound);
    }

    private void onRequestsFound(List<ParseObject> requests, ParseException e) {
        if (e != null) {
            showError();
            return;
        }
        ArrayList<String> loadIds = new ArrayList<>();
        // Requests without a load_id are skipped. A load requested twice adds its id twice, which
        // whereContainedIn matches only once.
        for (ParseObject request : requests)
            if (request.getString("load_id") != null)
                loadIds.add(request.getString("load_id"));
        // With no ids, the empty list is shown directly and neither load query is sent.
        if (loadIds.isEmpty()) {
            showLoads(new ArrayList<>());
            return;
        }
        // Requests point at loads of either class: fetch both, newest first.
        loadQuery("new_load", loadIds).findInBackground((loads, e1) -> {
            if (e1 != null) {
                showError();
                return;
            }
            ArrayList<ParseObject> all = new ArrayList<>(loads);
            // The second query starts only after the first succeeds. An error in either shows a
            // toast and leaves the adapter's previous rows in place.
            loadQuery("new_hamkar_load", loadIds).findInBackground((hamkarLoads, e2) -> {
                if (e2 != null) {
                    showError();
                    return;
                }
                all.addAll(hamkarLoads);
                // Sorted by createdAt, newest first: a load created at 12:00 comes before one from
                // 10:00, whichever class it belongs to.
                Collections.sort(all, (a, b) -> b.getCreatedAt().compareTo(a.getCreatedAt()));
                showLoads(all);
            });
        });
    }

    private ParseQuery<ParseObject> loadQuery(String className, List<String> loadIds) {
        ParseQuery<ParseObject> query = new ParseQuery<>(className);
        // The same id list and the same origin filter apply to both load classes.
        query.whereContainedIn("objectId", loadIds);
        if (!filterOstan.isEmpty())
            query.whereEqualTo("loading_ostan", filterOstan);
        return query;
    }

    private void showLoads(ArrayList<ParseObject> loads) {
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        adapter.refreshList(loads);
        // The empty view appears only when the final list is empty, including when the filter
        // matched no load.
        layoutEmptyView.setVisibility(loads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        progressBar.setVisibility(View.GONE);
        // The progress bar and spinner are stopped here as in showLoads, but the list itself is
        // not touched.
        swipeRefresh.setRefreshing(false);
        Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
    }

    private void showDetails(ParseObject load) {
        // The details are added over android.R.id.content instead of replacing it, so the list
        // stays loaded underneath. The back-stack entry lets the back button close the details.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyLoadDetailsFragment.newInstance(load), DETAILS_TAG)
                .addToBackStack(DETAILS_TAG)
                .commit();
    }

    @Override
    public void closeDetailsFragment() {
        // Popping the back stack removes the details fragment and shows the unchanged list.
        getSupportFragmentManager().popBackStack();
    }

    /** After a cancelled partnership the list may have changed: reload it. */
    @Override
    public void closeDetailsFragmentByCancelHamkari() {
        getSupportFragmentManager().popBackStack();
        loadRequestedLoads();
    }
}
