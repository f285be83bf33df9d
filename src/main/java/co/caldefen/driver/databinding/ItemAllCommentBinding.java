/*
 * Holds four views of a comment row, name, star rating, message and date, in public final fields,
 * all set once in the protected constructor after the component, root and local field count go to
 * ViewDataBinding.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_all_comment.

public abstract class ItemAllCommentBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemCommentName;
    /**
     * Typed as RatingBar, unlike the three text views.
     */
    public final android.widget.RatingBar rbItemCommentStars;
    public final android.widget.TextView tvItemCommentMessage;
    public final android.widget.TextView tvItemCommentDate;

    protected ItemAllCommentBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemCommentName, android.widget.RatingBar rbItemCommentStars, android.widget.TextView tvItemCommentMessage, android.widget.TextView tvItemCommentDate) {
        super(component, root, localFieldCount);
        this.tvItemCommentName = tvItemCommentName;
        this.rbItemCommentStars = rbItemCommentStars;
        this.tvItemCommentMessage = tvItemCommentMessage;
        this.tvItemCommentDate = tvItemCommentDate;
    }
}
