/*
 * Keeps the rating dialog's title and message texts and its confirm and later buttons as public
 * final views, so a screen can set text and click listeners on them directly. Each is what the
 * subclass found by id, or null if the view is absent.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_rating_dialog.

public abstract class FragmentRatingDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvRatingTitle;
    public final android.widget.TextView tvRatingMessage;
    public final android.widget.Button btnRatingConfirm;
    public final android.widget.Button btnRatingLater;

    protected FragmentRatingDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvRatingTitle, android.widget.TextView tvRatingMessage, android.widget.Button btnRatingConfirm, android.widget.Button btnRatingLater) {
        super(component, root, localFieldCount);
        this.tvRatingTitle = tvRatingTitle;
        this.tvRatingMessage = tvRatingMessage;
        this.btnRatingConfirm = btnRatingConfirm;
        this.btnRatingLater = btnRatingLater;
    }
}
