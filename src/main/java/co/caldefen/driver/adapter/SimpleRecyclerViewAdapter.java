package co.caldefen.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Shows plain strings. The list given to the constructor is used directly and is changed in place.
 */
public class SimpleRecyclerViewAdapter extends RecyclerView.Adapter<SimpleRecyclerViewAdapter.ViewHolder> {

    Context context;
    ArrayList<String> items;

    public SimpleRecyclerViewAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * This method adds items to the existing array list
     *
     * @param moreItems : a list of strings to be added to items
     */
    public void addToList(ArrayList<String> moreItems) {
        items.addAll(moreItems);
        notifyDataSetChanged();
    }

    /**
     * This method returns item at the given position
     *
     * @param position : position of item to be returned
     */
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This method refreshes recyclerview with fresh data
     *
     * @param freshItems : new list to take over existing one
     */
    public void refreshList(ArrayList<String> freshItems) {
        // freshItems must be a different list from items, because clear runs before addAll.
        items.clear();
        items.addAll(freshItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();
        final View view = inflater.inflate(R.layout.simple_list_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // simple_list_item must contain a TextView with id text.
            textView = itemView.findViewById(R.id.text);

        }
    }
}
