/*
 * Holds the comment list screen's back button, list and progress bar, plus the screen and view
 * model variables. The setters are abstract; the generated subclass implements them to mark its
 * dirty bits and rebind. The getters return whatever that subclass last stored.
 */
package co.caldefen.driver.databinding;

// Binding of layout/activity_comment_list.

public abstract class ActivityCommentListBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView imgBack;
    /**
     * The subclass's bindings never touch this list, so its adapter and items have to be set
     * directly on this field by whoever holds the binding.
     */
    public final androidx.recyclerview.widget.RecyclerView commentListRcyCommentList;
    public final android.widget.ProgressBar progressCommentList;
    protected co.caldefen.driver.ui.commentlist.CommentListActivity mActivity;
    protected co.caldefen.driver.ui.commentlist.CommentListViewModel mViewModel;

    protected ActivityCommentListBinding(Object component, android.view.View root, int localFieldCount, android.widget.ImageView imgBack, androidx.recyclerview.widget.RecyclerView commentListRcyCommentList, android.widget.ProgressBar progressCommentList) {
        super(component, root, localFieldCount);
        this.imgBack = imgBack;
        this.commentListRcyCommentList = commentListRcyCommentList;
        this.progressCommentList = progressCommentList;
    }
    public abstract void setActivity(co.caldefen.driver.ui.commentlist.CommentListActivity value);
    public co.caldefen.driver.ui.commentlist.CommentListActivity getActivity() { return mActivity; }
    public abstract void setViewModel(co.caldefen.driver.ui.commentlist.CommentListViewModel value);
    public co.caldefen.driver.ui.commentlist.CommentListViewModel getViewModel() { return mViewModel; }
}
