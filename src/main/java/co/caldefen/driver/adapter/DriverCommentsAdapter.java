/*
 * Shows driver comments in a paged list that asks for more data when the user scrolls down to the
 * last row. A list of NewLoad entries holds both real comments and progress placeholders, and
 * getItemViewType maps these to a comment row or a spinner row. When the last row comes into view,
 * the scroll listener calls OnLoadMoreListener with the next page number and sets isLoading. The
 * caller should then call setLoading and later insertData, which clears the flag and removes the
 * placeholder before appending the new page. Comment rows read stars, message, driver_name and
 * updatedAt from each entry's ParseObject.
 */
package co.caldefen.driver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.caldefen.driver.R;
import co.caldefen.driver.model.NewLoad;

import java.util.ArrayList;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class DriverCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds real comments and progress placeholders (entries whose progress flag is true) in
     * display order, so every count and page calculation includes any placeholder.
     */
    private ArrayList<NewLoad> comments = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Blocks further load-more callbacks from the moment a page is requested until setLoaded
     * clears the flag.
     */
    private boolean isLoading;
    private OnLoadMoreListener loadMoreListener = null;
    /**
     * Overwritten on every bind, so it only refers to the row bound most recently.
     */
    private NewLoad currentComment;
    private Context context;


    public interface OnLoadMoreListener {
        void onLoadMore(int pageNumber);
    }


    public DriverCommentsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Paging works only with a LinearLayoutManager; with any other manager no scroll listener
        // is added and onLoadMore never fires.
        attachScrollListener(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void attachScrollListener(RecyclerView recyclerView) {
        // initialize layoutManager
        final LinearLayoutManager layoutManager;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        } else {
            return;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger a page request.
                if (dy > 0) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // A request fires only when no load is already pending, the very last adapter
                    // position is visible, and a listener has been set.
                    if (!isLoading && lastVisibleItemPosition == getItemCount() - 1 && loadMoreListener != null) {
                        // Rounded up: 20 items with a pageSize of 10 give page 2, and 25 items
                        // (a partial last page) give 3, the page after the one already loaded.
                        Integer nextPageNumber = (getItemCount() + pageSize - 1) / pageSize;
                        loadMoreListener.onLoadMore(nextPageNumber);
                        // Set right after the callback so that further scroll events, which keep
                        // arriving while the last row stays visible, do not request the same page
                        // again.
                        isLoading = true;
                    }
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // View type 1 comes from a progress placeholder and gets the spinner layout; type 0 gets a
        // comment row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_driver_comment, parent, false);
            viewHolder = new ViewHolderRow(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // progress placeholder rows use view type 1
        if (comments.get(position).progress) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        currentComment = comments.get(position);
        if (holder instanceof ViewHolderRow) {
            bindRow(((ViewHolderRow) holder), currentComment);
        } else {
            ((ProgressViewHolder) holder).rotateLoading.setVisibility(View.VISIBLE);
        }

    }

    private void bindRow(ViewHolderRow holder, NewLoad currentComment) {
        // The stars value is read as a Number, so it can be fractional for the rating bar, while
        // the colour thresholds below truncate it with intValue.
        holder.ratingBar.setRating(currentComment.getParseObject().getNumber("stars").floatValue());
        holder.messageTv.setText(currentComment.getParseObject().getString("message"));
        PersianDate persianDate = new PersianDate(currentComment.getParseObject().getUpdatedAt().getTime());
        String formattedDate = PersianDateFormat.format(persianDate, "Y/m/d");
        Log.d("date", "date : " + formattedDate);

        // Icon tint is chosen by the truncated star count: 3 or more gives the accent colour, 2
        // gives amber, 1 gives orange, and 0 or less gives red. A value of 2.7 truncates to 2 and
        // so gets amber.
        if (currentComment.getParseObject().getNumber("stars").intValue() >= 3) {
            holder.icUserImg.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        } else if (currentComment.getParseObject().getNumber("stars").intValue() >= 2) {
            holder.icUserImg.setColorFilter(ContextCompat.getColor(context, R.color.colorMaterialAmber));
        } else if (currentComment.getParseObject().getNumber("stars").intValue() >= 1) {
            holder.icUserImg.setColorFilter(ContextCompat.getColor(context, R.color.orange));
        } else {
            holder.icUserImg.setColorFilter(ContextCompat.getColor(context, R.color.colorRed));
        }
        // A NullPointerException while setting the driver name is printed and ignored, so the date
        // below is still set.
        try {
            holder.userNameTv.setText(currentComment.getParseObject().getString("driver_name"));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        holder.dateTv.setText(formattedDate);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


    public void addToList(ArrayList<NewLoad> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole contents, placeholders included, and redraws every row.
     */
    public void refreshList(ArrayList<NewLoad> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Removes all entries and reports a single removed range, so RecyclerView can animate the
     * removal instead of rebinding everything.
     */
    public void clear() {
        int size = this.comments.size();
        if (size > 0) {
            this.comments.subList(0, size).clear();
            notifyItemRangeRemoved(0, size);

        }
    }

    /**
     * setLoaded runs first so the placeholder is gone before positionStart is read. With 10
     * comments and one placeholder, the placeholder is removed, and a new page of 10 is reported
     * as inserted at positions 10 to 19.
     */
    public void insertData(ArrayList<NewLoad> comments) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = comments.size();
        this.comments.addAll(comments);
        notifyItemRangeInserted(positionStart, itemCount);
    }


    public NewLoad getItem(int position) {
        return comments.get(position);
    }

    /**
     * Clears the pending-load flag and removes progress placeholders, sending one removal
     * notification per entry removed.
     */
    public void setLoaded() {

        isLoading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (comments.get(i).progress) {
                comments.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Adds a placeholder at the end only when the list already has items, so an empty first load
     * shows no spinner row. It also sets isLoading to hold off further page requests.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            comments.add(new NewLoad(true));
            notifyItemInserted(getItemCount() - 1);
            isLoading = true;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Holds the spinner for a placeholder row; ButterKnife fills rotateLoading from the row
     * layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rotate_loading_progress)
        ProgressBar rotateLoading;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row's root view is stored as its own tag.
            itemView.setTag(itemView);
        }
    }


    public static class ViewHolderRow extends RecyclerView.ViewHolder {
        @BindView(R.id.ic_user_img)
        ImageView icUserImg;
        @BindView(R.id.user_name)
        TextView userNameTv;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.message_tv)
        TextView messageTv;


        public ViewHolderRow(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
