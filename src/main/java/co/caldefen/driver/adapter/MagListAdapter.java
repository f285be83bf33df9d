package co.caldefen.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.InAppWebviewActivity;

import com.bumptech.glide.Glide;
import com.parse.ParseObject;

import java.util.ArrayList;

/**
 * Adapter over magazine ParseObjects. It starts empty and is filled only through addToList or
 * refreshList.
 */
public class MagListAdapter extends RecyclerView.Adapter<MagListAdapter.MyViewHolder>{
    ArrayList<ParseObject> items;
    private Context context;
    private LayoutInflater inflater;


    public MagListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This methods opens an in app webview or a browser depending parseobject type
     */
    private void handleClick(ParseObject parseObject, ParseObject magazine, View view) {

        // An absent "type", like any value other than the two cases below, makes the click do
        // nothing.
        switch (String.valueOf(parseObject.getString("type"))) {
            case "inapp_webview":
                // onBindViewHolder passes the same object as both arguments, so the title shown
                // comes from the clicked item itself.
                InAppWebviewActivity.start(
                        context,
                        parseObject.getString("content_link"),
                        magazine.getString("title")
                );
                break;

            case "browser_intent":
                String link = parseObject.getString("content_link");
                // ACTION_VIEW with the link as data lets the system choose whichever app handles
                // that URI scheme.
                Intent openInBrowserIntent = new Intent(Intent.ACTION_VIEW);
                openInBrowserIntent.setData(Uri.parse(link));
                context.startActivity(openInBrowserIntent);
                break;
        }

    }

    /**
     * This method adds items to the existing array list
     *
     * @param moreItems : a list of ParseObjects to be added to items
     */
    public void addToList(ArrayList<ParseObject> moreItems) {
        // New items go after the existing ones, and every visible row is rebound.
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
     * This method refreshes recyclerview with fresh data
     *
     * @param freshItems : new list to take over existing one
     */
    public void refreshList(ArrayList<ParseObject> freshItems) {
        // freshItems must be a different list from items, because clearing first would also empty
        // it.
        items.clear();
        items.addAll(freshItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A NullPointerException while binding is logged and swallowed, so the row may be left
        // partly filled.
        try {
            ParseObject item = items.get(position);
            Glide
                    .with(context)
                    .load(item.getString("image"))
                    .into(holder.magListItemImg);
            holder.magListItemTitle.setText(item.getString("title"));
            // The listener is set again on every bind, so a recycled view never keeps the previous
            // row's item.
            holder.itemView.setOnClickListener(view -> handleClick(item, item, view));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = inflater.inflate(R.layout.list_item_mag, parent, false);
        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mag_list_item_img)
        ImageView magListItemImg;
        @BindView(R.id.mag_list_item_title)
        TextView magListItemTitle;
        @BindView(R.id.mag_list_item_update_date)
        TextView magListItemUpdateDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields from list_item_mag. Each id must exist in that layout.
            ButterKnife.bind(this, itemView);

        }


    }
}
