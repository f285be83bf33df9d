package com.microsoft.clarity.q3;

// Binding of layout/item_all_comment, hand-written like the data binding compiler's output.

public abstract class u3 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvAllCommentUser;
    public final android.widget.RatingBar ratingAllComment;
    public final android.widget.TextView tvAllCommentMessage;
    public final android.widget.TextView tvAllCommentDate;

    protected u3(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvAllCommentUser, android.widget.RatingBar ratingAllComment, android.widget.TextView tvAllCommentMessage, android.widget.TextView tvAllCommentDate) {
        super(component, root, localFieldCount);
        this.tvAllCommentUser = tvAllCommentUser;
        this.ratingAllComment = ratingAllComment;
        this.tvAllCommentMessage = tvAllCommentMessage;
        this.tvAllCommentDate = tvAllCommentDate;
    }
}
