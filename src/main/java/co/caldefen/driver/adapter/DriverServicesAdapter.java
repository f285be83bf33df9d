/*
 * Lists service entries from Parse objects, one card each with a title and an optional image
 * loaded by Glide. Tapping a card opens that entry's url field in a Custom Tab. addToList swaps in
 * a new list instead of appending to the current one.
 */
package co.caldefen.driver.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import co.caldefen.driver.R;

import com.bumptech.glide.Glide;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class DriverServicesAdapter extends RecyclerView.Adapter<DriverServicesAdapter.DriverServicesViewHolder> {

    /**
     * One Custom Tabs intent is built when the adapter is created and reused for every tap.
     */
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
    CustomTabsIntent customTabsIntent = builder.build();
    List<ParseObject> items = new ArrayList<>();
    private final Context context;


    public DriverServicesAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DriverServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_services, parent, false);
        return new DriverServicesViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull DriverServicesViewHolder holder, int position) {
        ParseObject currentObject = items.get(position);
        holder.tvTitle.setText(currentObject.getString("title"));

        // The image is loaded only when the entry has an image file; otherwise Glide is not called
        // for this row.
        if (currentObject.getParseFile("image") != null) {
            Glide.with(context).load(currentObject.getParseFile("image").getUrl()).into(holder.icon);
        }

        // The listener captures the ParseObject bound at this position, so a tap opens the url of
        // whatever entry the holder showed when it was last bound.
        holder.itemView.setOnClickListener(v -> openUrl(currentObject, v));
    }

    private void openUrl(ParseObject currentObject, View v) {
        customTabsIntent.launchUrl(context, Uri.parse(currentObject.getString("url")));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the caller's list itself rather than copying it, so later changes the caller makes to
     * that list show up here after the next notify call.
     */
    public void addToList(List<ParseObject> services) {
        this.items = services;
        notifyDataSetChanged();
    }


    public static class DriverServicesViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView icon;

        public DriverServicesViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
