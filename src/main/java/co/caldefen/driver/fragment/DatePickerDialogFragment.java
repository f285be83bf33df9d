/*
 * Shows a dialog listing the next seven calendar days as a vertical list and reports the day the
 * user taps to the host activity. onCreateDialog computes startDate, the start of today at a fixed
 * UTC+3:30 offset. onCreateView then builds the adapter and calls loadDates, which fills the list
 * from startDate. The host must implement OnDialogInteractionListener or onAttach throws. The
 * listener is cleared on detach.
 */
package co.caldefen.driver.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.adapter.DateRecyclerViewAdapter;
import co.caldefen.driver.helpers.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class DatePickerDialogFragment extends DialogFragment {

    private OnDialogInteractionListener listener;
    private RecyclerView dateList;
    private DateRecyclerViewAdapter adapter;
    /**
     * Start of the first listed day, set in onCreateDialog. DialogFragment creates its dialog
     * before onCreateView, so this is set before loadDates reads it.
     */
    private Date startDate;

    public DatePickerDialogFragment() {
        // Required empty public constructor
    }


    public static DatePickerDialogFragment newInstance() {
        return new DatePickerDialogFragment();
    }

    private void loadDates(){
        ArrayList<Date> list = new ArrayList<>();
        for (int i = 0; i<7; i++){
            // i is multiplied by the long DAY_IN_MILLIS, so the sum is done in long arithmetic; i
            // = 2 gives startDate plus 172800000 ms.
            Long date = startDate.getTime()+i*DateUtils.DAY_IN_MILLIS;
            list.add(new Date(date));
            if ((i+1)==10){
                startDate = new Date(date+DateUtils.DAY_IN_MILLIS);
            }
        }
        adapter.addToList(list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity itself must be the listener; any other context stops the fragment with
        // a RuntimeException.
        if (context instanceof OnDialogInteractionListener) {
            listener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12600000 ms = UTC+3:30
        startDate = new Date(TimeUnit.MILLISECONDS.toDays((new Date().getTime()+ 12600000L)) * DateUtils.DAY_IN_MILLIS - 12600000L);//start date with offset
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_datepicker_dialog, container);
        dateList = view.findViewById(R.id.date_list);
        adapter = new DateRecyclerViewAdapter(getActivity(), new ArrayList<>());
        dateList.setAdapter(adapter);
        dateList.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        dateList.addOnItemTouchListener(new Utils.RecyclerTouchListener(getActivity(), dateList, new Utils.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Sends the tapped row's Date to the host; long presses do nothing.
                listener.onDateSelected(adapter.getItem(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        loadDates();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the activity after it detaches.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by the host activity to receive the chosen day.
     */
    public static interface OnDialogInteractionListener{
        public void onDateSelected(Date date);
    }
}
