package com.microsoft.clarity.q3;

// Binding of layout/item_comment, hand-written like the data binding compiler's output.

public abstract class c4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvCommentUser;
    public final android.widget.RatingBar ratingCommentItem;
    public final android.widget.TextView tvCommentMessage;
    public final android.widget.TextView tvItemCommentDate;

    protected c4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvCommentUser, android.widget.RatingBar ratingCommentItem, android.widget.TextView tvCommentMessage, android.widget.TextView tvItemCommentDate) {
        super(component, root, localFieldCount);
        this.tvCommentUser = tvCommentUser;
        this.ratingCommentItem = ratingCommentItem;
        this.tvCommentMessage = tvCommentMessage;
        this.tvItemCommentDate = tvItemCommentDate;
    }
}
