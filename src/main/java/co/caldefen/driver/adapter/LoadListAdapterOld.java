/*
 * Shows a list of ParseObject loads in a RecyclerView with two row kinds: objects of class
 * pinned_load get a compact pinned row, and every other class gets the full load row. addToList
 * appends and refreshList replaces the contents, both followed by a full data-set change notice.
 * Full rows are bound much like LoadListAdapter's load rows, but here the owner's name is shown
 * beside the role and any unlisted status gets a default label. There are no paging or placeholder
 * rows.
 */
package co.caldefen.driver.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;
import co.caldefen.driver.helpers.Utils;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;

public class LoadListAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private, so code in this package can change the list directly without any change
     * notice.
     */
    ArrayList<ParseObject> items = new ArrayList<>();
    private Context context;
    /**
     * Built once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater inflater;
    private SharedPreferences prefs;

    public LoadListAdapterOld(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addToList(ArrayList<ParseObject> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No empty-list guard: any out-of-range position, including 0 on an empty list, throws from
     * ArrayList.get.
     */
    public ParseObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind depends on the class name alone: 1 for pinned, 2 for everything else.
        if (this.items.get(position).getClassName().equals("pinned_load")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Returns the Parse object id of the item at that position.
     */
    public String getLoadId(int position) {
        return items.get(position).getObjectId();
    }

    /**
     * Fills a full load row. The safi and owner blocks run before the try, so an exception in them
     * reaches the caller; from the city fields on, a NullPointerException is printed and the
     * remaining views keep what the recycled row had.
     */
    public void initLayoutGeneralLoad(GeneralLoadViewHolder holder, ParseObject item) {
        if (item.has("driver_safi")) {
            holder.safiLayout.setVisibility(View.VISIBLE);
            long safi = item.getLong("driver_safi");
            // Values above 1 are divided by ten with integer division, e.g. 125005 becomes 12500;
            // values of 1 or less are shown as stored.
            if (safi > 1) {
                safi = safi / 10;
            }
            // Any safi_type other than 1 or 2 leaves driverSafiText unchanged.
            if (item.getInt("safi_type") == 1) {
                holder.driverSafiText.setText(String.format(" کل بار  %s  تومان  ", Utils.formatNumber(String.valueOf(safi))));
            } else if (item.getInt("safi_type") == 2) {
                holder.driverSafiText.setText(String.format(" هر تن  %s  تومان  ", Utils.formatNumber(String.valueOf(safi))));
            }

        } else {
            holder.safiLayout.setVisibility(View.GONE);
        }
        // For the four known roles the name shows as the trimmed full name in parentheses, e.g. "
        // X " becomes "( X )"; an unknown role, or a missing role or full-name key, falls back to
        // the generic label with owner_name.
        if (item.has("load_owner_role") && (item.has("load_owner_fullName"))) {
            switch (item.getString("load_owner_role")) {
                case "barbari":
                    holder.ownerRoleText.setText("باربری");
                    holder.ownerNameText.setText("( " + item.getString("load_owner_fullName").trim() + " )");
                    break;
                case "mrbaar":
                    holder.ownerRoleText.setText("بار ویژه");
                    holder.ownerNameText.setText("( " + item.getString("load_owner_fullName").trim() + " )");
                    break;
                case "company":
                    holder.ownerRoleText.setText("شرکت");
                    holder.ownerNameText.setText("( " + item.getString("load_owner_fullName").trim() + " )");
                    break;
                case "personal":
                    holder.ownerRoleText.setText("بار شخصی");
                    holder.ownerNameText.setText("( " + item.getString("load_owner_fullName").trim() + " )");
                    break;
                default:
                    holder.ownerRoleText.setText("بار");
                    holder.ownerNameText.setText(item.getString("owner_name"));
                    break;
            }
        } else {
            holder.ownerRoleText.setText("بار");
            holder.ownerNameText.setText(item.getString("owner_name"));
        }

        try {
            holder.originCityText.setText(item.getString("loading_city"));
            holder.destinationCityText.setText(item.getString("destination_city"));
            // Age text comes from the helper, given the object's creation time and this adapter's
            // context.
            holder.loadingTimeText.setText(Utils.getDateDifferenceFromNow(new Date(item.getCreatedAt().getTime()), this.context));
            holder.vehicleText.setText(item.getString("vehicle"));
            holder.barbarText.setText(item.getString("barbar"));

            // Lock icons and the confirmed badge are handled only for class new_load; for other
            // classes the badge is hidden and the lock icons are left as the recycled row had
            // them.
            if (item.getClassName().equals("new_load")) {
                prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                // Icons change only when activate_premium_plan is true in the "data" preferences;
                // then a premium load shows unlock for "active", lock for "inactive", and keeps
                // the previous icons for a missing or other value, while a non-premium load hides
                // both.
                if (prefs.getBoolean("activate_premium_plan", false)) {
                    if (item.getBoolean("premium")) {
                        if (prefs.contains("premium_subscription")) {
                            if (prefs.getString("premium_subscription", "").equals("active")) {
                                holder.unlockIcon.setVisibility(View.VISIBLE);
                                holder.lockIcon.setVisibility(View.GONE);
                            } else if (prefs.getString("premium_subscription", "").equals("inactive")) {
                                holder.lockIcon.setVisibility(View.VISIBLE);
                                holder.unlockIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.unlockIcon.setVisibility(View.GONE);
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                }

                if (item.getBoolean("confirmed")) {
                    holder.confirmedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.confirmedIcon.setVisibility(View.GONE);
                }
            } else {
                holder.confirmedIcon.setVisibility(View.GONE);
            }


            // If desc reads as null, isEmpty throws and the catch below skips the views count and
            // status.
            if (!item.getString("desc").isEmpty()) {
                holder.descriptionText.setText(item.getString("desc"));
                holder.descriptionIcon.setVisibility(View.VISIBLE);
                holder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionIcon.setVisibility(View.GONE);
                holder.descriptionText.setVisibility(View.GONE);
            }

            holder.viewsText.setText(Integer.toString(item.getInt("views")));

            // new_hamkar_load rows show owner_name on a fixed green bar; other classes map
            // load_status, and any unlisted status falls to the same label and primary colour as
            // "successful".
            if (item.getClassName().equals("new_hamkar_load")) {
                holder.statusLayout.setBackgroundColor(Color.parseColor("#008a00"));
                holder.statusText.setText(item.getString("owner_name"));
            } else {
                switch (item.getString("load_status")) {
                    case "published":
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorAccent));
                        holder.statusText.setText(context.getString(R.string.accepting_status));
                        break;
                    case "successful":
                        holder.statusText.setText(context.getResources().getString(R.string.loaded));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                        break;
                    case "unsuccessful":
                        holder.statusText.setText(context.getResources().getString(R.string.canceled));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorMaterialGray));
                        break;
                    case "r_unknown":
                        holder.statusText.setText(context.getResources().getString(R.string.unknown_status));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorMaterialAmber));
                        break;
                    default:
                        holder.statusText.setText(context.getResources().getString(R.string.loaded));
                        holder.statusLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                        break;
                }
            }

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

    }

    /**
     * Fills a pinned row with cities, vehicle, barbar, the confirmed badge (new_load only),
     * description and views count; a NullPointerException stops binding at that point and is
     * printed.
     */
    public void initLayoutPinnedLoad(PinnedLoadViewHolder holder, ParseObject item) {
        try {
            holder.originCityText.setText(item.getString("loading_city"));
            holder.destinationCityText.setText(item.getString("destination_city"));
            holder.vehicleText.setText(item.getString("vehicle"));
            holder.barbarText.setText(item.getString("barbar"));

            if (item.getClassName().equals("new_load")) {
                if (item.getBoolean("confirmed")) {
                    holder.confirmedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.confirmedIcon.setVisibility(View.GONE);
                }
            } else {
                holder.confirmedIcon.setVisibility(View.GONE);
            }

            // An empty desc hides both the description text and its icon, as in full rows.
            if (!item.getString("desc").isEmpty()) {
                holder.descriptionText.setText(item.getString("desc"));
                holder.descriptionIcon.setVisibility(View.VISIBLE);
                holder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionIcon.setVisibility(View.GONE);
                holder.descriptionText.setVisibility(View.GONE);
            }

            holder.viewsText.setText(Integer.toString(item.getInt("views")));

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ParseObject item = items.get(position);

        // Switches on the holder's own view type, which matches the type that created it; the
        // default arm sends any unexpected type to the general binder.
        switch (holder.getItemViewType()) {
            case 1:
                initLayoutPinnedLoad((PinnedLoadViewHolder) holder, item);
                break;
            case 2:
            default:
                initLayoutGeneralLoad((GeneralLoadViewHolder) holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the pinned layout; any other type, including 2, inflates the general
        // load layout.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.list_item_pinned_load, parent, false);
            return new PinnedLoadViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.list_item_load, parent, false);
            return new GeneralLoadViewHolder(v);
        }
    }

    /**
     * Clears and refills the adapter's own list, so the passed list object itself is not kept.
     */
    public void refreshList(ArrayList<ParseObject> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Holds the views initLayoutPinnedLoad fills; it has no owner, time, status, lock or safi
     * fields.
     */
    public static class PinnedLoadViewHolder extends RecyclerView.ViewHolder {

        private TextView originCityText;
        private TextView destinationCityText;
        private TextView vehicleText;
        private TextView barbarText;
        private TextView descriptionText;
        private ImageView descriptionIcon;
        private TextView viewsText;
        private ImageView confirmedIcon;

        public PinnedLoadViewHolder(View itemView) {
            super(itemView);
            originCityText = itemView.findViewById(R.id.origin_city_tv);
            destinationCityText = itemView.findViewById(R.id.dest_city_tv);
            vehicleText = itemView.findViewById(R.id.vehicle_tv);
            barbarText = itemView.findViewById(R.id.barbar_tv);
            descriptionText = itemView.findViewById(R.id.load_desc_tv);
            TextView statusText = itemView.findViewById(R.id.load_status_tv);
            descriptionIcon = itemView.findViewById(R.id.desc_icon);
            RelativeLayout statusLayout = itemView.findViewById(R.id.status_layout);
            viewsText = itemView.findViewById(R.id.views_tv);
            confirmedIcon = itemView.findViewById(R.id.confirmed_load);

        }
    }

    /**
     * Holds every view initLayoutGeneralLoad fills; owner name and role come from load_status_tv_2
     * and load_status_tv_1, and the status text from load_status_tv.
     */
    static class GeneralLoadViewHolder extends RecyclerView.ViewHolder {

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

        public GeneralLoadViewHolder(View itemView) {
            super(itemView);
            originCityText = itemView.findViewById(R.id.origin_city_tv);
            ownerNameText = itemView.findViewById(R.id.load_status_tv_2);
            ownerRoleText = itemView.findViewById(R.id.load_status_tv_1);
            destinationCityText = itemView.findViewById(R.id.dest_city_tv);
            TextView loadingDateText = itemView.findViewById(R.id.loading_date_tv);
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
