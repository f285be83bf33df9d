package com.microsoft.clarity.q3;

// Binding of layout/fragment_comment_bottom_sheet, hand-written like the data binding compiler's output.

public abstract class b1 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvCommentTitle;
    public final android.widget.RatingBar ratingComment;
    public final android.widget.EditText etComment;
    public final android.widget.Button btnSubmitComment;
    public final android.widget.Button btnCancelComment;

    protected b1(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvCommentTitle, android.widget.RatingBar ratingComment, android.widget.EditText etComment, android.widget.Button btnSubmitComment, android.widget.Button btnCancelComment) {
        super(component, root, localFieldCount);
        this.tvCommentTitle = tvCommentTitle;
        this.ratingComment = ratingComment;
        this.etComment = etComment;
        this.btnSubmitComment = btnSubmitComment;
        this.btnCancelComment = btnCancelComment;
    }
}
