/*
 * Shows a searchable list of vehicle names, taken from the "v_name" fields of the JSON array that
 * DriverApplication.getVehiclesArray returns. Typing filters the list by prefix, and clearing the
 * search restores the full list. Tapping a row reports the name, and whether that vehicle's
 * "barbars" array has items, to the host's OnDialogInteractionListener. vehicles is loaded in
 * onCreateView, so the list, filter and lookup methods all need the view to exist first.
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

public class VehiclePickerDialogFragment extends DialogFragment {
    private EditText searchEdit;
    private RecyclerView vehicleList;
    private SimpleRecyclerViewAdapter adapter;
    private OnDialogInteractionListener listener;

    /**
     * Null until onCreateView loads it. The three helper methods expect it to be set.
     */
    private JSONArray vehicles = null;

    /**
     * Finds the first entry whose v_name equals name exactly and reports whether its barbars array
     * has any items. An unknown name, an entry without a barbars array, or any other JSON error
     * gives false. For example, barbars [] gives false and ["x"] gives true.
     */
    private boolean hasBarbars(String name) {
        try {
            for (int i = 0; i < vehicles.length(); i++) {
                JSONObject vehicle = vehicles.getJSONObject(i);
                String vehicleName = vehicle.getString("v_name");
                if (vehicleName.equals(name)) {
                    JSONArray barbarArray = vehicle.getJSONArray("barbars");
                    return barbarArray.length() != 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A JSON error stops the loop, so only the names read before it are shown.
     */
    private void refreshFullList() {
        ArrayList<String> vehicleNames = new ArrayList<>();
        try {
            for (int i = 0; i < vehicles.length(); i++) {
                JSONObject vehicle = vehicles.getJSONObject(i);
                String name = vehicle.getString("v_name");
                vehicleNames.add(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.refreshList(vehicleNames);
    }

    /**
     * Uses a case-sensitive prefix match: the term "Ab" keeps "Abc" but not "abc" or "xAb".
     * Matches keep the array's order.
     */
    private void filterVehicles(CharSequence term) {
        String text = term.toString();
        ArrayList<String> vehicleNames = new ArrayList<>();
        try {
            for (int i = 0; i < vehicles.length(); i++) {
                JSONObject vehicle = vehicles.getJSONObject(i);
                String name = vehicle.getString("v_name");
                if (name.startsWith(text)) {
                    vehicleNames.add(vehicle.getString("v_name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.refreshList(vehicleNames);
    }

    public interface OnDialogInteractionListener {
        void onVehicleSelected(String vehicle, boolean hasBarbars);
    }

    /**
     * The framework needs a public no-arg constructor to recreate the fragment.
     */
    public VehiclePickerDialogFragment() {

    }

    public static VehiclePickerDialogFragment newInstance() {
        return new VehiclePickerDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VehiclePickerDialogFragment.OnDialogInteractionListener) {
            listener = (VehiclePickerDialogFragment.OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_vehicle_picker_dialog, container);
        // Loaded before the list is filled at the end of this method.
        vehicles = DriverApplication.getVehiclesArray(getActivity());
        searchEdit = layout.findViewById(R.id.search_edit);
        vehicleList = layout.findViewById(R.id.vehicle_list);
        adapter = new SimpleRecyclerViewAdapter(getActivity(), new ArrayList<String>());
        vehicleList.setAdapter(adapter);
        vehicleList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Positions refer to the adapter's current list, which may be filtered, so the name comes
        // from adapter.getItem and not from vehicles.
        vehicleList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), vehicleList, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (hasBarbars(adapter.getItem(position))) {
                    listener.onVehicleSelected(adapter.getItem(position), true);
                } else {
                    listener.onVehicleSelected(adapter.getItem(position), false);
                }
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
                // Empty text restores the full list. Any other text filters by prefix.
                if (s.length() > 0) {
                    filterVehicles(s);
                } else {
                    refreshFullList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fills the list before any typing.
        refreshFullList();

        return layout;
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
}
