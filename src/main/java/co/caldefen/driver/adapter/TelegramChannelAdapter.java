/*
 * Shows a paged list of Telegram channel rows, with a spinner row while a page loads, and opens
 * the tapped channel in Telegram after logging an analytics event. An entry whose progress flag is
 * set becomes the spinner row through getItemViewType and onCreateViewHolder; any other entry
 * becomes a channel row bound from its ParseObject. A scroll listener added on attach asks
 * OnLoadMoreListener for the next page when the last row comes into view during a downward scroll.
 * The loading flag blocks repeat requests until setLoaded clears it. setLoading appends the
 * spinner, and insertData removes it through setLoaded before appending the new page.
 */
package co.caldefen.driver.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.model.NewLoad;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseObject;

import java.util.ArrayList;

public class TelegramChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Spinner placeholders sit in this list beside the real entries, so counts and positions
     * include them.
     */
    ArrayList<NewLoad> items;
    private Context context;
    private FirebaseAnalytics analytics;
    /**
     * True from a page request or setLoading until setLoaded runs; while it is true the scroll
     * listener requests no page.
     */
    private boolean loading;
    /**
     * While this is null, reaching the end requests nothing.
     */
    private OnLoadMoreListener loadMoreListener = null;
    /**
     * The item count is divided by this to give the page number passed to onLoadMore.
     */
    private int pageSize = 10;


    public TelegramChannelAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * This method binds a channel to the row view
     *
     * @param viewHolderRow : main viewholder
     * @param item          : item to be bound to the row
     * @param position      : The position of this item in recycler view
     */
    private void bindRow(ViewHolderRow viewHolderRow, ParseObject item, int position) {
        // Example: with ostan Tehran and vehicle truck, the title is the channel string, a space,
        // then Tehran truck.
        String channelTitle = context.getString(R.string.channel) + " ";
        channelTitle += item.getString("ostan") + " " + item.getString("vehicle");

        viewHolderRow.channelNameTv.setText(channelTitle);

        // The lambda captures this item, so a recycled row gets a fresh listener on each bind.
        viewHolderRow.itemView.setOnClickListener(v -> openChannel(item, v));

    }

    /**
     * This method takes user to telegram to a specific channel
     *
     * @param item Parseobject holding content of channel
     * @param v    clicked view on which click event is applied
     */
    private void openChannel(ParseObject item, View v) {
        Bundle channelAnalytics = new Bundle();
        channelAnalytics.putString("channel_id", item.getString("t_id"));
        // The event is logged before the launch, so it is recorded even when Telegram is not
        // installed.
        analytics.logEvent("opened_channel_from_channels_activity", channelAnalytics);
        try {
            String url = "tg://resolve?domain=" + item.getString("t_id");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.no_telegram), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method attaches a scroll listener to the recycler view that requests the next page
     * when the last item becomes visible
     */
    private void attachScrollListener(RecyclerView recyclerView) {
        // Other layout managers get no listener, so paging never triggers for them.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls can request a page.
                    if (dy > 0) {
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (!loading &&
                                lastVisibleItem == getItemCount() - 1) {
                            if (loadMoreListener != null) {

                                // This is integer division: with 25 items and a pageSize of 10,
                                // page 2 is passed.
                                int currentPage = getItemCount() / pageSize;
                                loadMoreListener.onLoadMore(currentPage);
                                // The flag is set after the call, so no further request is made
                                // until setLoaded runs.
                                loading = true;
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * This method adds items to the existing array list
     *
     * @param moreItems : a list of telegram channel objects to be added to items
     */
    public void addToList(ArrayList<NewLoad> moreItems) {
        try {
            items.addAll(moreItems);
            notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * This methods removes all existing items
     */
    public void clear() {
        int size = items.size();
        if (size > 0) {
            // Clearing the whole range and sending one range removal keeps the view in step; an
            // empty list sends nothing.
            items.subList(0, size).clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * This method returns channel at the given position
     *
     * @param position : position of item to be returned
     */
    public NewLoad getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with onCreateViewHolder, which builds a channel row only for type 0.
        return items.get(position).progress ? 1 : 0;
    }

    public String getLoadId(int position) {
        return items.get(position).getParseObject().getObjectId();
    }

    public void insertData(ArrayList<NewLoad> channels) {
        // The spinner is removed first so the insert position counts only real rows: with 10 rows
        // plus a spinner, a page of 10 lands at positions 10 to 19.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = channels.size();
        items.addAll(channels);

        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        attachScrollListener(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The item is read before the type check; spinner holders ignore it.
        ParseObject item = items.get(position).getParseObject();
        if (holder instanceof ViewHolderRow) {
            bindRow((ViewHolderRow) holder, item, position);
        } else {
            ((ProgressViewHolder) holder).rotateLoading.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel, parent, false);
            viewHolder = new ViewHolderRow(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_progress, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * This method refreshes recyclerview with fresh data
     *
     * @param freshItems : new list to take over existing one
     */
    public void refreshList(ArrayList<NewLoad> freshItems) {
        items.clear();
        items.addAll(freshItems);
        notifyDataSetChanged();
    }

    /**
     * insertData calls this. It also resets the flag, so the next scroll to the end can request a
     * page again.
     */
    public void setLoaded() {
        loading = false;

        for (int index = 0; index < getItemCount(); index++) {
            if (items.get(index).progress) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }

    }

    public void setLoading() {
        // An empty list gets no spinner, and the loading flag stays as it was.
        if (getItemCount() != 0) {

            this.items.add(new NewLoad(true));
            // The spinner is the last item, so its position is the count minus one.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int currentPage);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rotate_loading_progress)
        ProgressBar rotateLoading;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(itemView);
        }
    }

    static class ViewHolderRow extends RecyclerView.ViewHolder {
        @BindView(R.id.specific_channel_tv)
        TextView channelNameTv;

        public ViewHolderRow(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
