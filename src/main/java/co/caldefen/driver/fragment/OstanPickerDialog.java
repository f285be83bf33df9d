/*
 * Shows a searchable list of state names read from the app's places JSON and reports a tapped name
 * to the host activity. onAttach takes the host as the listener and fails if the host does not
 * implement the interface. onCreateView loads the JSON once into placesJson, wires the list, a tap
 * listener and a text watcher, and then shows every state. Each text change rebuilds the list from
 * placesJson, either in full or filtered by prefix, and hands it to the shared adapter.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.DriverApplication;
import co.caldefen.driver.R;
import co.caldefen.driver.adapter.SimpleRecyclerViewAdapter;
import co.caldefen.driver.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OstanPickerDialog extends DialogFragment {
    /**
     * Holds the list currently shown; tap positions are resolved against it, so they refer to the
     * filtered list, not the full one.
     */
    private SimpleRecyclerViewAdapter adapter;
    private OnDialogInteractionListener listener;
    /**
     * Stays null until onCreateView, so loadAllStates and filterStates need the view to have been
     * created first.
     */
    private JSONObject placesJson = null;
    private RecyclerView recyclerView;
    private EditText searchEdit;

    public static OstanPickerDialog newInstance() {
        return new OstanPickerDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnDialogInteractionListener; any other host makes
        // attach throw a RuntimeException.
        if (context instanceof OnDialogInteractionListener) {
            listener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    .toString() + " must implement OnFragmentInteractionListener");
        }}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested on the dialog before its content is set, which removes the title bar above the
        // layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ostan_picker_dialog, container);
        placesJson = DriverApplication.getPlacesArray(getActivity());
        searchEdit = view.findViewById(R.id.search_edit);
        recyclerView = view.findViewById(R.id.mantaghe_list);
        adapter = new SimpleRecyclerViewAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), recyclerView, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The dialog does not dismiss itself here; it only passes the tapped name to the
                // host.
                listener.onOstanSelected(adapter.getItem(position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text filters the list, and clearing the field brings back the full
                // list of states.
                if (s.length() > 0) {
                    filterStates(s);
                } else {
                    loadAllStates();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadAllStates();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Rebuilds the adapter from the "states" array on each call; if reading the JSON fails
     * partway, the names read before the failure are still shown.
     */
    private void loadAllStates() {
        ArrayList<String> states = new ArrayList<>();
        try {
            JSONArray stateArray = placesJson.getJSONArray("states");
            for (int i = 0; i < stateArray.length(); i++) {
                states.add(stateArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.refreshList(states);
    }

    /**
     * Rebuilds the list from placesJson on each call rather than narrowing the current list, so
     * deleting characters widens the result again.
     */
    private void filterStates(CharSequence query) {
        String prefix = query.toString();
        ArrayList<String> states = new ArrayList<>();
        try {
            JSONArray stateArray = placesJson.getJSONArray("states");
            for (int i = 0; i < stateArray.length(); i++) {
                // startsWith is a case-sensitive prefix test: the query "Ab" keeps "Abc" but not
                // "abc" or "Cab".
                if(stateArray.getString(i).startsWith(prefix))
                states.add(stateArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.refreshList(states);
    }

    /**
     * Must be implemented by the host activity; it receives the state name exactly as stored in
     * the JSON.
     */
    public interface OnDialogInteractionListener {
        void onOstanSelected(String ostan);
    }
}
