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
import co.caldefen.driver.model.City;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Shows each city with its state. The list given to the constructor is used directly, so every
 * change made here also changes the caller's list.
 */
public class PlacePickerAdapter extends RecyclerView.Adapter<PlacePickerAdapter.ViewHolder> {
    Context context;
    ArrayList<City> cities;

    public PlacePickerAdapter(Context context, ArrayList<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * This method adds items to the existing array list
     * @param moreItems : a list of City objects to be added to items
     *
     */
    public void addToList(ArrayList<City> moreItems){
        cities.addAll(moreItems);
        notifyDataSetChanged();
    }

    /**
     * This method returns item at the given position
     * @param position : position of item to be returned
     */
    public City getItem(int position){
        return cities.get(position);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * This method refreshes recyclerview with fresh data
     * @param freshItems : new list to take over existing one
     */
    public void refreshList(ArrayList<City> freshItems){
        // freshItems must not be the cities list itself, because clear would empty it before
        // addAll.
        cities.clear();
        cities.addAll(freshItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.txtCity.setText(cities.get(position).getCity());
        // A state "S" is shown as "( S )". A null state is shown as "( null )".
        String state = "( " + cities.get(position).getState() + " )";
        holder.txtState.setText(state);

    }

    @NotNull
    @Override
    public PlacePickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context must be an AppCompatActivity, otherwise this cast throws ClassCastException.
        LayoutInflater inflater = ((AppCompatActivity)context).getLayoutInflater();
        final View view = inflater.inflate(R.layout.list_item_place_picker, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCity;
        public TextView txtState;
        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in list_item_place_picker.
            txtCity = itemView.findViewById(R.id.txt_city);
            txtState = itemView.findViewById(R.id.txt_state);
        }
    }
}
