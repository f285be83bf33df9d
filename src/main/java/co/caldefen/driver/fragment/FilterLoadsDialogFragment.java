/*
 * Lets the user build a load filter by choosing a destination ostan and city, a vehicle type and a
 * barbar type, each from its own picker dialog shown on the host activity's fragment manager. The
 * public setters take the picked name. Each setter closes its picker, updates the matching label
 * and may show or hide the card that depends on it. Any real choice sets hasSelection, which gates
 * the add-filter button. Both adding the filter and closing the dialog are handed to the host
 * through OnDialogInteractionListener.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.caldefen.driver.R;

public class FilterLoadsDialogFragment extends DialogFragment {

    /**
     * Host activity. It is set in onAttach and cleared in onDetach.
     */
    private OnDialogInteractionListener interactionListener;
    /**
     * Each picker field holds the dialog opened most recently, so its setter can dismiss it. Each
     * stays null until its card is tapped.
     */
    private OstanPickerDialog ostanPicker = null;
    private CityPickerDialog cityPicker = null;
    private VehiclePickerDialogFragment vehiclePicker = null;
    private BarbarPickerDialogFragment barbarPicker = null;

    /**
     * Set to true by any setter that receives a real choice, and never set back to false. After
     * one real pick, the add button keeps working even if later choices are reset.
     */
    private boolean hasSelection = false;

    @BindView(R.id.cancel_btn)
    ImageView cancelBtn;
    @BindView(R.id.destination_card)
    CardView destinationOstanBtn;
    @BindView(R.id.destination_tv)
    TextView destinationOstanTv;
    @BindView(R.id.destination_city_card)
    CardView destinationCityBtn;
    @BindView(R.id.destination_city_tv)
    TextView destinationCityTv;
    @BindView(R.id.vehicle_type_card)
    CardView vehicleBtn;
    @BindView(R.id.vehicle_tv)
    TextView vehicleTv;
    @BindView(R.id.barbar_type_card)
    CardView barbarBtn;
    @BindView(R.id.barbar_tv)
    TextView barbarTv;


    /**
     * Must be implemented by the host activity, because onAttach rejects any other context.
     */
    public interface OnDialogInteractionListener {
        void onAddFilter();

        void dismissFilterDialog();
    }

    /**
     * Wired by the generated binding. While nothing has been selected, a tap does nothing.
     */
    @OnClick(R.id.add_filter_btn)
    public void
    addFilter() {
        if (hasSelection)
            interactionListener.onAddFilter();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnDialogInteractionListener) {
            interactionListener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar so only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_loads_dialog, container);

        // Fills the @BindView fields. Every listener set below reads them, so binding must come
        // first.
        ButterKnife.bind(this, view);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interactionListener.dismissFilterDialog();
            }
        });

        destinationOstanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is made on each tap and kept in the field so that setSelectedOstan
                // can dismiss it.
                ostanPicker = OstanPickerDialog.newInstance();
                ostanPicker.show(getActivity().getSupportFragmentManager(), "ostan_picker_dialog");
            }
        });

        destinationCityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city picker receives whatever text the ostan label shows at tap time.
                cityPicker = CityPickerDialog.newInstance(destinationOstanTv.getText().toString());
                cityPicker.show(getActivity().getSupportFragmentManager(), "city_picker_dialog");
            }
        });

        vehicleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehiclePicker = VehiclePickerDialogFragment.newInstance();
                vehiclePicker.show(getActivity().getSupportFragmentManager(), "vehicle_picker_dialog");
            }
        });

        barbarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The barbar picker likewise receives the current text of the vehicle label.
                barbarPicker = BarbarPickerDialogFragment.newInstance(vehicleTv.getText().toString());
                barbarPicker.show(getActivity().getSupportFragmentManager(), "barbar_picker_dialog");
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity once the fragment is detached.
        interactionListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A real choice also resets the city label to its prompt, so a city picked under an earlier
     * ostan is cleared.
     */
    public void setSelectedOstan(String ostanName) {
        try {
            // If no ostan picker was opened, the field is null. The NullPointerException is caught
            // and printed, and the label update below still runs.
            ostanPicker.dismiss();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // A name whose hash code is zero counts as no choice. The ostan prompt returns and the
        // city card is hidden.
        if(ostanName.hashCode() == 0) {
            destinationOstanTv.setText(getString(R.string.choose_dest_ostan));
            destinationCityBtn.setVisibility(View.GONE);
        } else {
            hasSelection = true;
            destinationOstanTv.setText(ostanName);
            destinationCityBtn.setVisibility(View.VISIBLE);
            destinationCityTv.setText(getString(R.string.choose_city));
        }
    }

    public void setSelectedCity(String cityName) {
        try {
            cityPicker.dismiss();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // Unlike the other setters, a reset here hides the city card itself.
        if (cityName.hashCode() == 0) {
            destinationCityTv.setText(getString(R.string.choose_city));
            destinationCityBtn.setVisibility(View.GONE);
        } else {
            hasSelection = true;
            destinationCityTv.setText(cityName);
            destinationCityBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only when shouldRefreshBarbar is true does a real vehicle choice reveal the barbar card and
     * reset its label. When it is false, both are left as they were. A reset vehicle always hides
     * the barbar card.
     */
    public void setSelectedVehicle(String vehicleTypeName, boolean shouldRefreshBarbar) {
        try {
            vehiclePicker.dismiss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (vehicleTypeName.hashCode() == 0) {
            vehicleTv.setText(getString(R.string.choose_vehicle_type));
            barbarBtn.setVisibility(View.GONE);
        } else {
            hasSelection = true;
            vehicleTv.setText(vehicleTypeName);
            if (shouldRefreshBarbar) {
                barbarBtn.setVisibility(View.VISIBLE);
                barbarTv.setText(getString(R.string.choose_barbar_type));
            }
        }
    }

    public void setSelectedBarbar(String barbarName) {
        try {
            barbarPicker.dismiss();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // A reset restores the prompt but leaves the barbar card visible.
        if (barbarName.hashCode() == 0) {
            barbarTv.setText(getString(R.string.choose_barbar_type));
        } else {
            hasSelection = true;
            barbarTv.setText(barbarName);
        }
    }
}
