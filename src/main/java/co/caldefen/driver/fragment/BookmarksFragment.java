/*
 * Lists the loads the user has bookmarked and forwards row taps and the close button to the host
 * activity. The saved bookmark ids come from shared preferences, and a Parse query fetches the
 * matching new_load objects, which are wrapped as NewLoad items in a LoadListAdapter. Fetching
 * starts from onCreateView and can be repeated from the no-internet and error dialogs. A tapped
 * row is flattened into a JSON string and passed to onLoadTouched. The host must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package co.caldefen.driver.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.LoadListAdapter;
import co.caldefen.driver.helpers.Network;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.NewLoad;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarksFragment extends Fragment {

    private OnFragmentInteractionListener listener;
    private LoadListAdapter adapter;
    private RecyclerView bookmarkList;
    private TextView emptyText;
    private SmoothProgressBar progressBar;
    /**
     * Replaced by toLoads on each successful non-empty fetch; it holds the last batch handed to
     * the adapter.
     */
    ArrayList<NewLoad> loads;

    public BookmarksFragment() {
        // Required empty public constructor
    }

    /**
     * Reads bookmarked object ids saved as a JSON array string under bookmarks_array, defaulting
     * to an empty array. A malformed value is logged, and the method returns whatever ids were
     * parsed before the error, often none.
     */
    private ArrayList<String> loadBookmarkIds() {
        ArrayList<String> ids = new ArrayList<>();
        SharedPreferences bookmarkPrefs = getActivity().getSharedPreferences("bookmarks", Context.MODE_PRIVATE);

        bookmarkPrefs.edit().apply();

        try {
            final JSONArray bookmarksArray = new JSONArray(bookmarkPrefs.getString("bookmarks_array", "[]"));
            for (int i = 0; i < bookmarksArray.length(); i++) {
                ids.add(bookmarksArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ids;
    }

    private ArrayList<NewLoad> toLoads(List<ParseObject> parseObjects) {
        loads = new ArrayList<>();
        for (ParseObject parseObject : parseObjects) {
            NewLoad load = new NewLoad(parseObject);
            loads.add(load);
        }
        return loads;
    }

    /**
     * Runs when the Parse query completes, and the progress bar is hidden in both branches. An
     * empty result shows the empty text, and a non-empty result is appended to the adapter in the
     * query's newest-first order.
     */
    private void onLoadsFetched(List<ParseObject> objects, ParseException e) {
        if (e == null) {
            progressBar.setVisibility(View.GONE);
            if (objects.size() == 0)
                emptyText.setVisibility(View.VISIBLE);
            else {
                adapter.addToList(toLoads(objects));
            }
        } else {
            progressBar.setVisibility(View.GONE);
            // The retry button in this dialog calls populateBookmarks again, which repeats the
            // whole fetch.
            showErrorDialog();
        }
    }

    private void onNoInternetRetry(DialogInterface dialog, int which) {
        populateBookmarks();
    }

    private void onErrorRetry(DialogInterface dialog, int which) {
        populateBookmarks();
    }

    /**
     * Copies the load's fields into a JSON object for the host. call_phone_num is included only
     * when get_calls is true. A string field that is null is left out, because JSONObject.put
     * removes the key for a null value.
     */
    private void openLoad(ParseObject load) {
        final JSONObject data = new JSONObject();
        try {
            data.put("object_id", load.getObjectId());
            data.put("barbar", load.getString("barbar"));
            data.put("load_status", load.getString("load_status"));
            data.put("vehicle", load.getString("vehicle"));
            data.put("get_calls", load.getBoolean("get_calls"));
            data.put("loading_time", load.getLong("loading_time"));
            data.put("loading_date", load.getLong("loading_date"));
            if (load.getBoolean("get_calls"))
                data.put("call_phone_num", load.getString("call_phone_num"));
            data.put("loading_city", load.getString("loading_city"));
            data.put("destination_city", load.getString("destination_city"));
            data.put("owner_name", load.getString("owner_name"));
            data.put("desc", load.getString("desc"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed; in that case it holds only the fields added before the
        // failure.
        listener.onLoadTouched(data.toString());
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.no_internet_msg));
        builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onNoInternetRetry(dialog, which)).show();
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.error_occured));
            builder.setPositiveButton(getString(R.string.try_again), (dialog, which) -> onErrorRetry(dialog, which)).show();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Wired to the close button by the generated BookmarksFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView.
     */
    @OnClick(R.id.close_btn)
    public void closeFragment() {
        listener.onCloseBookmarksFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        ButterKnife.bind(this, view);
        emptyText = view.findViewById(R.id.empty_tv);
        progressBar = view.findViewById(R.id.progressbar);
        bookmarkList = view.findViewById(R.id.bookmark_list);
        adapter = new LoadListAdapter(getActivity());
        bookmarkList.setAdapter(adapter);
        bookmarkList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        bookmarkList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), bookmarkList, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Rows open the underlying Parse object, not the NewLoad wrapper, through
                // openLoad.
                openLoad(adapter.getItem(position).getParseObject());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The first fetch starts as soon as the view is built. emptyText and progressBar must
        // already be assigned, because populateBookmarks uses them.
        populateBookmarks();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onCloseBookmarksFragment();

        void onLoadTouched(String loadString);
    }

    /**
     * Needs emptyText and progressBar from onCreateView. Without a network it only shows the
     * no-internet dialog, whose retry calls this method again. Otherwise it queries new_load
     * objects whose objectId is among the saved ids, newest createdAt first, and hands the result
     * to onLoadsFetched from the background callback.
     */
    public void populateBookmarks() {
        if (Network.isNetworkAvailable(getActivity())) {
            final ArrayList<String> bookmarkIds = loadBookmarkIds();
            emptyText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            ParseQuery<ParseObject> query = ParseQuery.getQuery("new_load");
            query.whereContainedIn("objectId", bookmarkIds);
            query.orderByDescending("createdAt");
            query.findInBackground(((objects, e) -> onLoadsFetched(objects, e)));
        } else {
            showNoInternetDialog();
        }
    }
}
