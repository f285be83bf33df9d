/*
 * Shows a list of dates as one-line text rows, each labelled relative to the first date in the
 * list: the today string, the tomorrow string, or a Shamsi date from Utils. The constructor keeps
 * the caller's list itself, and addToList appends to that same list before redrawing every row.
 * Rows are inflated through the context, which must be an AppCompatActivity.
 */
package co.caldefen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateRecyclerViewAdapter extends RecyclerView.Adapter<DateRecyclerViewAdapter.ViewHolder> {

    ArrayList<Date> dates;
    Context context;

    public DateRecyclerViewAdapter(Context context, ArrayList<Date> dates) {
        this.dates = dates;
        this.context = context;
    }

    public void addToList(ArrayList<Date> dates) {
        this.dates.addAll(dates);
        notifyDataSetChanged();
    }

    public Date getItem(int position) {
        return dates.get(position);
    }


    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both values are whole days since the epoch, because toDays drops the remainder, and
        // position 0 is the reference point. With day 19000 at index 0, day 19000 gives diff 0 and
        // the today label. Day 19001 gives diff 1 and the tomorrow label. Day 19003 gives diff 3
        // and the Shamsi date. Entries dated before index 0 also get the today label.
        Long todayInLong = TimeUnit.MILLISECONDS.toDays(dates.get(0).getTime());
        Long positionInLong = TimeUnit.MILLISECONDS.toDays(dates.get(position).getTime());
        Long diff = positionInLong - todayInLong;
        if (diff <= 0) {
            holder.textView.setText(context.getString(R.string.today));
        } else if (diff > 0 && diff < 2) {
            holder.textView.setText(context.getString(R.string.tomorrow));
        } else {
            holder.textView.setText(Utils.getCurrentShamsiDate(dates.get(position)));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cast throws a ClassCastException when the adapter was built with a context that is
        // not an AppCompatActivity.
        LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.simple_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class

    ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.text);
        }

    }
}
