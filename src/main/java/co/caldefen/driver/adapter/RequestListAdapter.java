package co.caldefen.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Utils;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Lists loads. Every bind also queries the current driver's request for that load to show its
 * status.
 */
public class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.RequestViewHolder> {

    ArrayList<ParseObject> items;
    private Context context;
    private LayoutInflater inflater;

    public RequestListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This method loads driver's request status concerning this load
     *
     * @param requestStatusTV is a textview from recyclerview view holder
     * @param loadId          is id of load fetched
     */
    private void loadRequestStatus(TextView requestStatusTV, String loadId) {
        // Shows the grey "wait" text first so a recycled row does not keep the status of the load
        // it showed before.
        requestStatusTV.setText(context.getString(R.string.wait));
        requestStatusTV.setTextColor(Color.parseColor("#FF6C6B6B"));
        // The view remembers the load it shows now, so the answer for a load it showed before is
        // dropped.
        requestStatusTV.setTag(loadId);

        ParseQuery<ParseObject> query = new ParseQuery<>("request");
        ArrayList<String> selectKeys = new ArrayList<>();
        selectKeys.add("is_confirmed");
        // Only is_confirmed is fetched, since that is the only field the status display reads.
        query.selectKeys(selectKeys);
        query.whereEqualTo("load_id", loadId);
        // Requires a logged-in user, because getCurrentUser() is dereferenced directly.
        query.whereEqualTo("driver_id", ParseUser.getCurrentUser().getObjectId());
        // The result is applied later on the callback, not during this bind, and only while the
        // view still shows this load.
        query.findInBackground((objects, e) -> {
            if (loadId.equals(requestStatusTV.getTag())) showRequestStatus(requestStatusTV, objects, e);
        });
    }

    private void showRequestStatus(TextView requestStatusTV, List<ParseObject> objects, ParseException e) {
        if (e == null) {
            // When no request matches, the "wait" text set earlier stays.
            if (objects.size() > 0) {
                // Only the first matching request decides the status.
                if (objects.get(0).getBoolean("is_confirmed")) {
                    requestStatusTV.setText(context.getString(R.string.request_confirmed));
                    requestStatusTV.setTextColor(Color.parseColor("#FF00C853"));
                } else {
                    requestStatusTV.setText(context.getString(R.string.request_waiting));
                    requestStatusTV.setTextColor(Color.parseColor("#d50000"));
                }
            }
        } else {
            requestStatusTV.setText(context.getString(R.string.error_occured));
            requestStatusTV.setTextColor(Color.parseColor("#d50000"));

        }
    }

    /**
     * This method adds items to the existing array list
     *
     * @param moreItems : a list of Request objects to be added to items
     */
    public void addToList(ArrayList<ParseObject> moreItems) {
        items.addAll(moreItems);
        notifyDataSetChanged();
    }

    /**
     * This method returns ParseObject at the given position
     *
     * @param position : position of item to be returned
     */
    public ParseObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the load's objectId, which is the value queried as load_id.
     */
    public String getLoadId(int position) {
        return items.get(position).getObjectId();
    }

    /**
     * This method refreshes recyclerview with fresh data
     *
     * @param freshItems : new list to take over existing one
     */
    public void refreshList(ArrayList<ParseObject> freshItems) {
        items.clear();
        items.addAll(freshItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        ParseObject item = items.get(position);
        holder.loadingCityTv.setText(item.getString("loading_city"));
        holder.destCityTv.setText(item.getString("destination_city"));

        // Both values are whole days since the epoch on the device's clock (its time zone).
        TimeZone zone = TimeZone.getDefault();
        long now = new Date().getTime();
        long loadingTime = item.getLong("loading_date");
        Long currentDate = TimeUnit.MILLISECONDS.toDays(now + zone.getOffset(now));
        Long loadingDate = TimeUnit.MILLISECONDS.toDays(loadingTime + zone.getOffset(loadingTime));
        Long difference = loadingDate - currentDate;
        // A difference of 0 or less shows "today", exactly 1 shows "tomorrow", and anything larger
        // shows the formatted loading date.
        if (difference <= 0) holder.loadingDateTv.setText(context.getString(R.string.today));
        else if (difference > 0 && difference < 2)
            holder.loadingDateTv.setText(context.getString(R.string.tomorrow));
        else
            holder.loadingDateTv.setText(Utils.getCurrentShamsiDate
                    (new Date(loadingTime)));

        // loading_time is in milliseconds. For example, 34,200,000 gives hours 9 and minutes
        // (34,200,000 - 32,400,000) / 60,000 = 30, so "9:30". Minutes are not zero-padded, so 9h05
        // shows as "9:5".
        Long hours = TimeUnit.MILLISECONDS.toHours(item.getLong("loading_time"));
        Long minutes = TimeUnit.MILLISECONDS.toMinutes(item.getLong("loading_time") - (hours * 60 * 60 * 1000));
        String time = "" + hours + ":" + minutes;

        holder.loadingTimeTv.setText(time);
        holder.vehicleTv.setText(item.getString("vehicle"));
        holder.barbarTv.setText(item.getString("barbar"));
        holder.ownerTv.setText(item.getString("owner_name"));

        String loadId = item.getObjectId();

        // The status is queried again on every bind, including scrolls back to a row already
        // shown.
        loadRequestStatus(holder.statusTv, loadId);
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_request, parent, false);
        return new RequestViewHolder(itemView);
    }

    class RequestViewHolder extends RecyclerView.ViewHolder {

        private TextView
                loadingCityTv,
                destCityTv,
                loadingDateTv,
                loadingTimeTv,
                vehicleTv,
                barbarTv,
                ownerTv,
                statusTv;


        public RequestViewHolder(View itemView) {
            super(itemView);
            // Every id must exist in list_item_request.
            loadingCityTv = itemView.findViewById(R.id.origin_city_tv);
            destCityTv = itemView.findViewById(R.id.dest_city_tv);
            loadingDateTv = itemView.findViewById(R.id.loading_date_tv);
            loadingTimeTv = itemView.findViewById(R.id.loading_time_tv);
            vehicleTv = itemView.findViewById(R.id.vehicle_tv);
            barbarTv = itemView.findViewById(R.id.barbar_tv);
            ownerTv = itemView.findViewById(R.id.load_owner_tv);
            statusTv = itemView.findViewById(R.id.request_status_tv);
        }


    }
}
