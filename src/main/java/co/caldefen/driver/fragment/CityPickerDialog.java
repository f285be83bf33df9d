/*
 * Shows a searchable list of the cities in one ostan and reports the one the user taps to the host
 * activity. newInstance puts the ostan name in the arguments and onCreateDialog reads it.
 * onCreateView then picks the matching cities out of the places JSON from DriverApplication, wires
 * the list and the search box, and shows the full list. Typing narrows the list by prefix.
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

public class CityPickerDialog extends DialogFragment {
    private SimpleRecyclerViewAdapter adapter;

    private OnDialogInteractionListener listener;

    /**
     * Read from the arguments in onCreateDialog, before onCreateView uses it to choose which
     * cities to load.
     */
    private String ostanName = "";

    /**
     * The full city list for ostanName. Searches filter a copy and never change this list.
     */
    private final ArrayList<String> cities = new ArrayList<>();

    public static final String OSTAN_NAME = "ostan_name";

    public CityPickerDialog() {
    }

    private void refreshFullList() {
        adapter.refreshList(cities);
    }

    /**
     * Case-sensitive prefix match. For example, with cities ["ab", "ac", "ba"] and query "a", the
     * adapter gets ["ab", "ac"].
     */
    private void filterList(CharSequence query) {
        final String prefix = query.toString();
        ArrayList<String> filteredList = new ArrayList<>();
        for (final String city : cities) {
            if (city.startsWith(prefix)) { // pay attention for cases eg: mazandaran vs azandar
                filteredList.add(city);
            }
        }
        adapter.refreshList(filteredList);
    }

    public static CityPickerDialog newInstance(String ostanName) {
        CityPickerDialog fragment = new CityPickerDialog();
        Bundle args = new Bundle();
        args.putString(OSTAN_NAME, ostanName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement OnDialogInteractionListener; otherwise attaching fails with
     * a RuntimeException.
     */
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
        if (args != null)
            ostanName = args.getString(OSTAN_NAME);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ostan_picker_dialog, container);
        JSONObject placesJson = DriverApplication.getPlacesArray(getActivity());

        // Collects every city whose state equals ostanName, not only the first. The try wraps the
        // whole loop, so one bad entry ends the scan and keeps only the cities found before it.
        try {
            JSONArray citiesArray = placesJson.getJSONArray("cities");
            for (int i = 0; i < citiesArray.length(); i++) {
                final JSONObject cityObject = citiesArray.getJSONObject(i);
                if (cityObject.getString("state").equals(ostanName))
                    cities.add(cityObject.getString("city"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final EditText searchEdit = view.findViewById(R.id.search_edit);
        final RecyclerView cityList = view.findViewById(R.id.mantaghe_list);

        // initially all the cities of the ostan has to be shown
        adapter = new SimpleRecyclerViewAdapter(getActivity(), new ArrayList<String>());
        cityList.setAdapter(adapter);
        cityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // A tap passes the adapter's item at the touched position to the host; the dialog itself
        // stays open.
        cityList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), cityList, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onCitySelected(adapter.getItem(position));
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
                // Filtering always starts from the full cities list, so shortening the query
                // widens the results again. An empty box restores every city.
                if (s.length() > 0)
                    filterList(s);
                else
                    refreshFullList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fills the empty adapter with all cities before the first keystroke.
        refreshFullList();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog no longer holds the activity after it detaches.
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
        void onCitySelected(String cityName);
    }
}
