/*
 * Provides a two-level place picker: it first lists states, and tapping a state switches the same
 * list to that state's cities. Tapping a city looks up its coordinates in the places JSON and
 * reports them to the host as an origin or a destination, chosen by the isDestination argument,
 * and then dismisses the dialog. selectedState holds the mode: empty means the state list and any
 * other value means the city list of that state. populateList rebuilds the list from that value,
 * and the reset text view clears it to return to the state list.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.DriverApplication;
import co.caldefen.driver.R;
import co.caldefen.driver.adapter.PlacePickerAdapter;
import co.caldefen.driver.adapter.SimpleRecyclerViewAdapter;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.City;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacePickerDialogFragment extends DialogFragment {
    /**
     * USE is the argument key read in onCreateDialog.
     */
    public static final String ORIGIN_PICKER = "ostan_picker";
    public static final String DEST_PICKER = "destination_pickcer";
    public static final String USE = "use";
    private SimpleRecyclerViewAdapter adapter;
    private OnDialogInteractionListener listener;
    private JSONObject placesJson = null;
    private RecyclerView recyclerView;
    private TextView resetListTv;
    PlacePickerAdapter cityAdapter;
    ArrayList<City> cities;
    /**
     * The empty string means the state level; any other value is the state whose cities are
     * listed, and every city-level lookup matches on it.
     */
    private String selectedState = "";
    private String selectedLatitude = "";
    private String selectedLongitude = "";
    private boolean isDestination;

    public PlacePickerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Returns to the state level and restores the label that the state tap replaced.
     */
    private void onResetClick(View v) {
        selectedState = "";
        populateList();
        resetListTv.setText(getString(R.string.s_l));
    }

    /**
     * Fills the adapter according to selectedState: "" lists the "states" array, and any other
     * value keeps only the "cities" entries whose "state" equals it. For example, with
     * selectedState "X" and cities [{state:X, city:A}, {state:Y, city:B}], the list becomes [A].
     */
    private void populateList() {
        ArrayList<String> items = new ArrayList<>();
        try {
            switch (selectedState) {
                case "":
                    JSONArray stateArray = placesJson.getJSONArray("states");
                    for (int i = 0; i < stateArray.length(); i++) {
                        items.add(stateArray.getString(i));
                    }
                    break;
                default:
                    JSONArray cityArray = placesJson.getJSONArray("cities");
                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject cityObject = cityArray.getJSONObject(i);
                        if (cityObject.getString("state").equals(selectedState)) {
                            items.add(cityObject.getString("city"));
                        }
                    }
            }


        } catch (JSONException jsonException) {
            // On a JSON error the items collected so far are still passed to the adapter below.
            jsonException.printStackTrace();
        }
        adapter.refreshList(items);
    }

    /**
     * Stores the flag in the fragment arguments, where onCreateDialog reads it back.
     */
    public static PlacePickerDialogFragment newInstance(boolean isDestination) {
        PlacePickerDialogFragment fragment = new PlacePickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDestination", isDestination);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Scans the "cities" array in order and returns the first entry whose city and state both
     * equal the given values, as a City built from its state, city, latitude, longitude and
     * province strings. It returns null when nothing matches or the JSON cannot be read. It
     * fetches the places JSON again on each call through requireContext, which throws if the
     * fragment is not attached.
     */
    public City getCities(String state,String city ){
        JSONObject cityObject=DriverApplication.getPlacesArray(requireContext());
        JSONArray states;
        try {
            states=cityObject.getJSONArray("cities");
            for(int i=0;i<states.length();i++){
                if(states.getJSONObject(i).getString("city").equals(city)){
                    if(states.getJSONObject(i).getString("state").equals(state)){
                        return new City(states.getJSONObject(i).getString("state"),
                                        states.getJSONObject(i).getString("city"),
                                        states.getJSONObject(i).getString("latitude"),
                                        states.getJSONObject(i).getString("longitude"),
                                        states.getJSONObject(i).getString("province"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is not required to implement the interface here; if it does not, listener stays
        // null.
        if (context instanceof OnDialogInteractionListener) {
            listener = (OnDialogInteractionListener) context;
        }
    }



    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onCreateDialog runs before onCreateView, so isDestination is set before any tap can be
        // handled.
        if (getArguments() != null) {
            String use = getArguments().getString(USE);
            isDestination = getArguments().getBoolean("isDestination");
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_picker_dialog, container);
       // requireNonNull fails at once if there is no activity, rather than passing null into
       // getPlacesArray.
       placesJson = DriverApplication.getPlacesArray(Objects.requireNonNull(getActivity()));
        resetListTv = view.findViewById(R.id.reset_list_btn);
        recyclerView = view.findViewById(R.id.mantaghe_list);
        adapter = new SimpleRecyclerViewAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), recyclerView, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String item = adapter.getItem(position);
                // The meaning of a tap depends on the level: at the state level it picks a state,
                // and at the city level it picks the final place.
                switch (selectedState) {
                    case "":
                        // Tapping "X" sets the label to "X/ " followed by the r_t_s_l string and
                        // refills the list with X's cities.
                        selectedState = item;
                        resetListTv.setText(String.format("%s/ %s", selectedState, getString(R.string.r_t_s_l)));
                        populateList();
                        break;
                    default:
                        if (isDestination) {
                            // When a cities list is present, the tapped position indexes into it
                            // and into cityAdapter, and the entry's own state replaces
                            // selectedState before the coordinates are looked up.
                            if (cities != null) {
                                if (!cities.isEmpty()) {
                                    if (cities.get(position).getState() != null) {
                                        selectedState = cities.get(position).getState();
                                        selectedLatitude = getCities(selectedState, cityAdapter.getItem(position).getCity()).getLatitude();
                                        selectedLongitude = getCities(selectedState, cityAdapter.getItem(position).getCity()).getLongitude();
                                        listener.onDestinationSelected(cityAdapter.getItem(position).getCity(), selectedLatitude, selectedLongitude);
                                    }
                                }
                            } else {
                                // Each getCities call rescans the whole cities array, so this
                                // branch scans it three times; the destination is reported only
                                // when a latitude is found.
                                if (getCities(selectedState, adapter.getItem(position)).getLatitude() != null) {
                                    selectedLatitude = getCities(selectedState, adapter.getItem(position)).getLatitude();
                                    selectedLongitude = getCities(selectedState, adapter.getItem(position)).getLongitude();
                                    listener.onDestinationSelected(adapter.getItem(position), selectedLatitude, selectedLongitude);
                                }
                            }
                        } else {
                            if (cities != null) {
                                if (!cities.isEmpty()) {
                                    if (cities.get(position).getState() != null) {
                                        selectedState = cities.get(position).getState();
                                        selectedLatitude = getCities(selectedState, cityAdapter.getItem(position).getCity()).getLatitude();
                                        selectedLongitude = getCities(selectedState, cityAdapter.getItem(position).getCity()).getLongitude();
                                        listener.onOriginSelected(cityAdapter.getItem(position).getCity(), selectedLatitude, selectedLongitude);
                                    }
                                }
                            } else {
                                // The origin path reports the selection without the latitude check
                                // used on the destination path.
                                selectedLatitude = getCities(selectedState, adapter.getItem(position)).getLatitude();
                                selectedLongitude = getCities(selectedState, adapter.getItem(position)).getLongitude();
                                listener.onOriginSelected(adapter.getItem(position), selectedLatitude, selectedLongitude);
                            }
                        }

                        //dismiss the fragment
                        dismiss();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Tapping the label resets to the state level.
        resetListTv.setOnClickListener(v -> {
            onResetClick(v);
        });
        // The first fill shows states because selectedState starts as "".
        populateList();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach keeps the host from being held after it leaves.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Latitude and longitude are passed as the strings read from the JSON, not as parsed numbers.
     */
    public interface OnDialogInteractionListener {
        void onDestinationSelected(String destination,String latitude,String longitude);

        void onOriginSelected(String origin,String latitude,String longitude);
    }
}
