package com.microsoft.clarity.q3;

// Binding of layout/item_comment, hand-written like the data binding compiler's output.

public abstract class c4 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvItemCommentName;
    public final android.widget.RatingBar rbItemCommentStars;
    public final android.widget.TextView tvItemCommentMessage;
    public final android.widget.TextView tvItemCommentDate;

    protected c4(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvItemCommentName, android.widget.RatingBar rbItemCommentStars, android.widget.TextView tvItemCommentMessage, android.widget.TextView tvItemCommentDate) {
        super(component, root, localFieldCount);
        this.tvItemCommentName = tvItemCommentName;
        this.rbItemCommentStars = rbItemCommentStars;
        this.tvItemCommentMessage = tvItemCommentMessage;
        this.tvItemCommentDate = tvItemCommentDate;
    }
}
