/*
 * Holds final references to two TextViews, a SwipeRefreshLayout and a RecyclerView, set once by
 * the protected constructor. It also declares setViewModel, so callers can bind a view model
 * without knowing the subclass.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_load_list.

public abstract class FragmentLoadListBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvLoadListSort;
    public final android.widget.TextView tvRemainingViews;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLoadList;
    public final androidx.recyclerview.widget.RecyclerView recyclerLoadList;

    protected FragmentLoadListBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvLoadListSort, android.widget.TextView tvRemainingViews, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLoadList, androidx.recyclerview.widget.RecyclerView recyclerLoadList) {
        super(component, root, localFieldCount);
        this.tvLoadListSort = tvLoadListSort;
        this.tvRemainingViews = tvRemainingViews;
        this.swipeRefreshLoadList = swipeRefreshLoadList;
        this.recyclerLoadList = recyclerLoadList;
    }
    /**
     * The subclass stores the value, registers it for change callbacks when it is Observable, and
     * queues a rebind.
     */
    public abstract void setViewModel(co.caldefen.driver.ui.loadlist.LoadListViewModel value);
}
