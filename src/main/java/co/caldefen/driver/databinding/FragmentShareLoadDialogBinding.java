/*
 * Holds the share dialog's title, share text and send and cancel buttons as public final views for
 * the screen to fill and wire. The subclass finds each one by id and supplies them in constructor
 * order.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_share_load_dialog.

public abstract class FragmentShareLoadDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvShareTitle;
    public final android.widget.TextView tvShareText;
    public final android.widget.Button btnShareSend;
    public final android.widget.Button btnShareCancel;

    protected FragmentShareLoadDialogBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvShareTitle, android.widget.TextView tvShareText, android.widget.Button btnShareSend, android.widget.Button btnShareCancel) {
        super(component, root, localFieldCount);
        this.tvShareTitle = tvShareTitle;
        this.tvShareText = tvShareText;
        this.btnShareSend = btnShareSend;
        this.btnShareCancel = btnShareCancel;
    }
}
