/*
 * Exposes the comment sheet's title, a rating bar, a text input and two buttons as final fields.
 * The binding observes neither the rating nor the entered text, so callers read those values from
 * the views themselves.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_comment_bottom_sheet.

public abstract class FragmentCommentBottomSheetBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvCommentTitle;
    public final android.widget.RatingBar ratingComment;
    public final android.widget.EditText etComment;
    public final android.widget.Button btnSubmitComment;
    public final android.widget.Button btnCancelComment;

    /**
     * The subclass supplies each view by position; the two Button parameters share a type, so
     * their order decides which field receives which button.
     */
    protected FragmentCommentBottomSheetBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvCommentTitle, android.widget.RatingBar ratingComment, android.widget.EditText etComment, android.widget.Button btnSubmitComment, android.widget.Button btnCancelComment) {
        super(component, root, localFieldCount);
        this.tvCommentTitle = tvCommentTitle;
        this.ratingComment = ratingComment;
        this.etComment = etComment;
        this.btnSubmitComment = btnSubmitComment;
        this.btnCancelComment = btnCancelComment;
    }
}
