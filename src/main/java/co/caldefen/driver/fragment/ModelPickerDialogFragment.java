package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.caldefen.driver.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link ModelPickerDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ModelPickerDialogFragment extends DialogFragment {

    private RelativeLayout submitBtn;
    private NumberPicker modelPicker;

    private OnDialogInteractionListener listener;

    public ModelPickerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Sends the picked value straight to the host. The dialog is not dismissed here, so closing it
     * is left to the host.
     */
    private void onSubmitClicked(View view) {
        listener.onModelSelected(modelPicker.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the model picker dialog layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_modelpicker_dialog, container);

        submitBtn = rootView.findViewById(R.id.submit_btn);

        modelPicker = rootView.findViewById(R.id.numberPicker);
        // Range is 40 to 95 inclusive with 90 preselected, so onModelSelected always gets a value
        // in that range.
        modelPicker.setMinValue(40);
        modelPicker.setMaxValue(95);
        modelPicker.setValue(90);

        submitBtn.setOnClickListener(clickedView -> onSubmitClicked(clickedView));

        return rootView;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ModelPickerDialogFragment.
     */
    public static ModelPickerDialogFragment newInstance() {
        return new ModelPickerDialogFragment();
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
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here in onCreateDialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnDialogInteractionListener {
        void onModelSelected(int modelVal);
    }
}
