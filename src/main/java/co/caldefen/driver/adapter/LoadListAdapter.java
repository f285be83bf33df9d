/*
 * Shows a paged list of loads in a RecyclerView, mixing real load rows with placeholder entries
 * whose progress flag selects a spinner row instead. Scrolling down to the last row asks the
 * listener for the next page, numbered as item count over a page size of ten, and sets isLoading
 * so that page is requested once. setLoading appends a spinner placeholder, and insertData first
 * runs setLoaded to drop placeholders and clear isLoading before appending the new page. Each load
 * row is filled by bindLoad from its ParseObject fields plus premium flags read from shared
 * preferences.
 */
package co.caldefen.driver.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Utils;
import co.caldefen.driver.model.NewLoad;

import java.util.ArrayList;
import java.util.Date;

/**
 * Both row kinds live in the same loads list, so positions and getItemCount include any spinner
 * placeholders.
 */
public class LoadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds loads and spinner placeholders in display order; setData may swap in the caller's own
     * list object.
     */
    private ArrayList<NewLoad> loads = new ArrayList<>();
    private Context context;
    /**
     * True from a page request or a setLoading call until setLoaded runs; while true, the scroll
     * listener requests nothing.
     */
    private boolean isLoading;
    /**
     * Page numbers are item count divided by this with integer division, so 10 items give page 1
     * and 25 give page 2.
     */
    private int pageSize = 10;
    private OnLoadMoreListener loadMoreListener = null;
    /**
     * Set to whichever load onBindViewHolder bound last.
     */
    private NewLoad currentLoad;
    /**
     * Re-read from the "data" preferences file each time a new_load row is bound.
     */
    private SharedPreferences prefs;

    public LoadListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The owner name is hidden in every case. The role label is set only when both load_owner_role
     * and load_owner_fullName are present, and any role not listed falls to the generic label. A
     * load missing either key gets the role view hidden; one with both shows it again.
     */
    private void bindOwnerRole(LoadViewHolder holder, NewLoad load) {
        holder.ownerNameText.setVisibility(View.GONE);
        if (load.getParseObject().has("load_owner_role") && (load.getParseObject().has("load_owner_fullName"))) {
            holder.ownerRoleText.setVisibility(View.VISIBLE);
            switch (load.getParseObject().getString("load_owner_role")) {
                case "barbari":
                    holder.ownerRoleText.setText("باربری");
                    break;
                case "mrbaar":
                    holder.ownerRoleText.setText("بار ویژه");
                    break;
                case "company":
                    holder.ownerRoleText.setText("شرکت");
                    break;
                case "personal":
                    holder.ownerRoleText.setText("بار شخصی");
                    break;
                default:
                    holder.ownerRoleText.setText("بار");
                    break;
            }
        } else {
            holder.ownerRoleText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one recycled load row. The safi block runs outside the try and the rest inside it, so
     * a NullPointerException in the rest is printed and stops binding there, leaving later views
     * as the recycled row last had them.
     */
    private void bindLoad(LoadViewHolder holder, NewLoad load, int position) {
        if (load.getParseObject().has("driver_safi")) {
            holder.safiLayout.setVisibility(View.VISIBLE);
            long safi = load.getParseObject().getLong("driver_safi");
            // Values above 1 are divided by ten with integer division, e.g. 125005 becomes 12500;
            // values of 1 or less are shown as stored.
            if (safi > 1) {
                safi = safi / 10;
            }
            // Type 1 and type 2 pick between two fixed formats around the number from
            // Utils.formatNumber; any other type leaves driverSafiText unchanged.
            if (load.getParseObject().getInt("safi_type") == 1) {
                holder.driverSafiText.setText(String.format(" کل بار  %s  تومان  ", Utils.formatNumber(String.valueOf(safi))));
            } else if (load.getParseObject().getInt("safi_type") == 2) {
                holder.driverSafiText.setText(String.format(" هر تن  %s  تومان  ", Utils.formatNumber(String.valueOf(safi))));
            }

        } else {
            holder.safiLayout.setVisibility(View.GONE);
        }

        try {
            holder.originCityText.setText(load.getParseObject().getString("loading_city"));
            holder.destinationCityText.setText(load.getParseObject().getString("destination_city"));
            holder.loadingTimeText.setText(Utils.getDateDifferenceFromNow(new Date(load.getParseObject().getCreatedAt().getTime()), context));
            holder.vehicleText.setText(load.getParseObject().getString("vehicle"));
            holder.barbarText.setText(load.getParseObject().getString("barbar"));
            bindOwnerRole(holder, load);

            // Premium lock icons and the confirmed badge apply only to class new_load; other
            // classes get the badge hidden and their lock icons left untouched.
            if (load.getParseObject().getClassName().equals("new_load")) {
                prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                // With activate_premium_plan off or absent, neither lock icon is touched.
                if (prefs.getBoolean("activate_premium_plan", false)) {
                    if (load.getParseObject().getBoolean("premium")) {
                        // For a premium load, only the exact stored values "active" and "inactive"
                        // change the icons; a missing key or any other value leaves both as they
                        // were.
                        if (prefs.contains("premium_subscription")) {
                            // Logs the stored subscription value at debug level on each bind of a
                            // premium row.
                            Log.d("TAG1111", "tt: " + prefs.getString("premium_subscription", ""));

                            if (prefs.getString("premium_subscription", "").equals("active")) {
                                holder.unlockIcon.setVisibility(View.VISIBLE);
                                holder.lockIcon.setVisibility(View.GONE);
                            } else if (prefs.getString("premium_subscription", "").equals("inactive")) {
                                holder.lockIcon.setVisibility(View.VISIBLE);
                                holder.unlockIcon.setVisibility(View.GONE);
                                // Repeats the role binding done above; with the same load it gives
                                // the same label and visibility.
                                bindOwnerRole(holder, load);
                            }
                        }
                    } else {
                        holder.unlockIcon.setVisibility(View.GONE);
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                }

                if (load.getParseObject().getBoolean("confirmed")) {
                    holder.confirmedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.confirmedIcon.setVisibility(View.GONE);
                }
            } else {
                holder.confirmedIcon.setVisibility(View.GONE);
            }


            // If desc reads as null, isEmpty throws and the catch below skips the views count and
            // status.
            if (!load.getParseObject().getString("desc").isEmpty()) {
                holder.descriptionText.setText(load.getParseObject().getString("desc"));
                holder.descriptionIcon.setVisibility(View.VISIBLE);
                holder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionIcon.setVisibility(View.GONE);
                holder.descriptionText.setVisibility(View.GONE);
            }

            holder.viewsText.setText(Integer.toString(load.getParseObject().getInt("views")));

            // new_hamkar_load rows show owner_name on a fixed green bar; other classes map
            // load_status to a label and colour, and a status outside the four cases leaves the
            // bar as the recycled row had it.
            if (load.getParseObject().getClassName().equals("new_hamkar_load")) {
                holder.statusLayout.setBackgroundColor(Color.parseColor("#008a00"));
                holder.statusText.setText(load.getParseObject().getString("owner_name"));
            } else {
                switch (load.getParseObject().getString("load_status")) {
                    case "published":
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                        holder.statusText.setText(context.getString(R.string.accepting_status));
                        break;
                    case "successful":
                        holder.statusText.setText(context.getResources().getString(R.string.loaded));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        break;
                    case "unsuccessful":
                        holder.statusText.setText(context.getResources().getString(R.string.canceled));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorMaterialGray));
                        break;
                    case "r_unknown":
                        holder.statusText.setText(context.getResources().getString(R.string.unknown_status));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorMaterialAmber));
                        break;
                }
            }

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * The listener is added only when the layout manager is a LinearLayoutManager at attach time;
     * with any other manager, or none, no page is ever requested.
     */
    private void addLoadMoreScrollListener(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only scrolls with positive dy are checked, so scrolling up never requests a
                    // page.
                    if (dy > 0) {
                        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                        // Fires when the last item is visible and nothing is pending; e.g. 20
                        // items at pageSize 10 sends page 2, then isLoading blocks repeats until
                        // setLoaded.
                        if (!isLoading && lastPosition == getItemCount() - 1) {
                            if (loadMoreListener != null) {
                                int currentPage = getItemCount() / pageSize;
                                loadMoreListener.onLoadMore(currentPage);

                                // isLoading is set only when a listener exists, so without one
                                // each qualifying scroll passes the check but sends nothing.
                                isLoading = true;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends and redraws the whole list; unlike insertData it neither removes placeholders nor
     * resets isLoading.
     */
    public void addToList(ArrayList<NewLoad> loads) {
        this.loads.addAll(loads);
        notifyDataSetChanged();
    }

    /**
     * Removes everything, placeholders included, with one range-removal notice; an empty list
     * sends none, and isLoading is not reset.
     */
    public void clear() {
        int size = this.loads.size();
        if (size > 0) {
            this.loads.subList(0, size).clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Returns null only for an empty list; otherwise it may return a placeholder, and an
     * out-of-range position throws from ArrayList.get.
     */
    public NewLoad getItem(int position) {
        if (loads.size() > 0) {
            return loads.get(position);
        } else {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return loads.size();
    }


    @Override
    public int getItemViewType(int position) {
        return loads.get(position).progress ? 1 : 0;
    }

    /**
     * positionStart is read after setLoaded has removed placeholders, so with 10 loads plus one
     * spinner the new items are announced from position 10, not 11.
     */
    public void insertData(ArrayList<NewLoad> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        loads.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A listener is added on each attach, so every RecyclerView this adapter is attached to
        // gets its own.
        addLoadMoreScrollListener(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewLoad load = loads.get(position);
        currentLoad = load;
        // Any holder that is not a LoadViewHolder is cast to ProgressViewHolder, matching the two
        // outcomes of onCreateViewHolder.
        if (holder instanceof LoadViewHolder) {
            bindLoad((LoadViewHolder) holder, load, position);
        } else {
            ((ProgressViewHolder) holder).rotateLoading.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only view type 0 gets a load row; every other value yields a spinner row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_load, parent, false);
            vh = new LoadViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    /**
     * Empties the list through clear's range-removal notice, then adds the new loads and sends a
     * full change notice; isLoading is left as it was.
     */
    public void refreshToList(ArrayList<NewLoad> loads) {
        clear();
        this.loads.addAll(loads);
        notifyDataSetChanged();
    }

    /**
     * Keeps the passed list object itself, so the caller's later edits to it change what the
     * adapter shows; no change notice is sent, so a redraw must be triggered separately.
     */
    public void setData(ArrayList<NewLoad> loads) {
        this.loads = loads;
    }

    /**
     * Clears isLoading, then removes each entry whose progress flag is set and notifies its
     * removal at that index.
     */
    public void setLoaded() {
        isLoading = false;

        for (int i = 0; i < getItemCount(); i++) {
            if (loads.get(i).progress) {
                loads.remove(i);
                notifyItemRemoved(i);
            }
        }

    }

    /**
     * On an empty list it adds nothing and leaves isLoading unchanged; otherwise it appends a
     * placeholder and notifies its insertion at the new last index.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            loads.add(new NewLoad(true));
            notifyItemInserted(getItemCount() - 1);
            isLoading = true;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rotate_loading_progress)
        ProgressBar rotateLoading;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind sets rotateLoading from the rotate_loading_progress view; the
            // returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);

            itemView.setTag(itemView);
        }
    }

    /**
     * Looks up the load row's views once per inflated row; ownerNameText and ownerRoleText come
     * from load_status_tv_2 and load_status_tv_1, while statusText comes from load_status_tv.
     */
    static class LoadViewHolder extends RecyclerView.ViewHolder {

        private TextView originCityText;
        private TextView ownerNameText;
        private TextView ownerRoleText;
        private TextView destinationCityText;
        private TextView loadingTimeText;
        private TextView vehicleText;
        private TextView barbarText;
        private TextView descriptionText;
        private TextView statusText;
        private ImageView descriptionIcon;
        private RelativeLayout statusLayout;
        private TextView viewsText;
        private ImageView confirmedIcon;
        private ImageView lockIcon;
        private ImageView unlockIcon;

        TextView driverSafiText;
        LinearLayout safiLayout;

        public LoadViewHolder(View itemView) {
            super(itemView);
            originCityText = itemView.findViewById(R.id.origin_city_tv);
            ownerNameText = itemView.findViewById(R.id.load_status_tv_2);
            ownerRoleText = itemView.findViewById(R.id.load_status_tv_1);
            destinationCityText = itemView.findViewById(R.id.dest_city_tv);
            loadingTimeText = itemView.findViewById(R.id.loading_time_tv);
            vehicleText = itemView.findViewById(R.id.vehicle_tv);
            barbarText = itemView.findViewById(R.id.barbar_tv);
            descriptionText = itemView.findViewById(R.id.load_desc_tv);
            statusText = itemView.findViewById(R.id.load_status_tv);
            descriptionIcon = itemView.findViewById(R.id.desc_icon);
            statusLayout = itemView.findViewById(R.id.status_layout);
            viewsText = itemView.findViewById(R.id.views_tv);
            confirmedIcon = itemView.findViewById(R.id.confirmed_load);
            lockIcon = itemView.findViewById(R.id.img_lock);
            unlockIcon = itemView.findViewById(R.id.img_unlock);
            safiLayout = itemView.findViewById(R.id.safi_layout);
            driverSafiText = itemView.findViewById(R.id.driver_safi_tv);
        }
    }
}
