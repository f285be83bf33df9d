/*
 * Shows a searchable list of the barbars that belong to one vehicle and reports the one the user
 * taps. newInstance stores the vehicle name in the arguments and onCreateDialog reads it.
 * onCreateView then finds that vehicle in the array from DriverApplication.getVehiclesArray,
 * copies its barbar names into barbars, and wires the list and the search box. Typing filters
 * barbars by prefix into the adapter, and a tap passes the chosen name to the host activity, which
 * must implement OnDialogInteractionListener.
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
import android.widget.TextView;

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

public class BarbarPickerDialogFragment extends DialogFragment {
    private SimpleRecyclerViewAdapter adapter;
    private EditText searchEdit;
    private RecyclerView barbarList;
    private TextView vehicleNameTitle;

    /**
     * Set from the host in onAttach and cleared in onDetach. Taps on list rows are delivered to
     * it.
     */
    private OnDialogInteractionListener listener;

    /**
     * Filled from the arguments in onCreateDialog, which a dialog fragment runs before
     * onCreateView because the dialog supplies the layout inflater. It selects which vehicle
     * entry's barbars are loaded.
     */
    private String vehicleName = "";
    private JSONArray vehiclesArray = null;

    /**
     * The full list for the chosen vehicle. The adapter shows either this list or a
     * prefix-filtered copy of it.
     */
    private ArrayList<String> barbars = new ArrayList<>();

    public static final String VEHICLE_NAME = "vehicle_name";

    public BarbarPickerDialogFragment() {
    }

    private void refreshFullList() {
        adapter.refreshList(barbars);
    }

    /**
     * Keeps entries that begin with the typed text, using case-sensitive String.startsWith. For
     * example, with barbars ["ab1", "ab2", "xab"] and query "ab", the adapter gets ["ab1", "ab2"].
     */
    private void filterList(CharSequence query) {
        final String prefix = query.toString();
        ArrayList<String> filteredList = new ArrayList<>();
        for (final String barbar : barbars) {
            if (barbar.startsWith(prefix)) { // pay attention for cases eg: mazandaran vs azandar
                filteredList.add(barbar);
            }
        }
        adapter.refreshList(filteredList);
    }

    public static BarbarPickerDialogFragment newInstance(String vehicleName) {
        BarbarPickerDialogFragment fragment = new BarbarPickerDialogFragment();
        Bundle args = new Bundle();
        args.putString(VEHICLE_NAME, vehicleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDialogInteractionListener) {
            listener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle args = getArguments();
        // A missing key makes getString return null, which matches no vehicle, so the list stays
        // empty.
        if (args != null)
            vehicleName = args.getString(VEHICLE_NAME);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barbar_picker_dialog, container);
        vehiclesArray = DriverApplication.getVehiclesArray(getActivity());

        // Stops at the first entry whose v_name equals vehicleName. An entry that throws
        // JSONException is logged and the scan moves on to the next entry, keeping any barbars
        // already added from the failed one.
        for (int i = 0; i < vehiclesArray.length(); i++) {
            try {
                final JSONObject vehicleObject = vehiclesArray.getJSONObject(i);
                if (vehicleObject.getString("v_name").equals(vehicleName)) {
                    JSONArray barbarArray;
                    barbarArray = vehicleObject.getJSONArray("barbars");
                    for (int j = 0; j < barbarArray.length(); j++)
                        barbars.add(barbarArray.getString(j));
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        searchEdit = view.findViewById(R.id.search_edit);
        vehicleNameTitle = view.findViewById(R.id.v_name_title_tv);
        barbarList = view.findViewById(R.id.barbar_list);

        // The adapter starts empty and is filled by refreshFullList at the end of this method,
        // after barbars has been built.
        adapter = new SimpleRecyclerViewAdapter(getActivity(), new ArrayList<String>());
        barbarList.setAdapter(adapter);
        barbarList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        barbarList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), barbarList, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Selecting a row does not dismiss the dialog here; the host receives the name and
                // decides what happens next.
                listener.onBarbarSelected(adapter.getItem(position));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        vehicleNameTitle.setText(getString(R.string.barbars_of) + " " + vehicleName);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit filters from the full barbars list rather than from the current
                // result, so deleting characters widens the match again. Clearing the box restores
                // the full list.
                if (s.length() > 0)
                    filterList(s);
                else
                    refreshFullList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        refreshFullList();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the dialog from calling into an activity it no longer
        // belongs to.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnDialogInteractionListener {
        void onBarbarSelected(String barbarName);
    }
}
