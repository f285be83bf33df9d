/*
 * Holds the progress bar, error text and retry button of the item_retry layout as public fields. A
 * concrete subclass finds these views and passes them to the constructor.
 */
package co.caldefen.driver.databinding;

// Binding of layout/item_retry.

public abstract class ItemRetryBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressItemRetry;
    public final android.widget.TextView tvItemRetryError;
    public final android.widget.Button btnItemRetry;

    /**
     * Hands component, root and the watched-field count to ViewDataBinding, then stores each view
     * exactly as given, null included.
     */
    protected ItemRetryBinding(Object component, android.view.View root, int localFieldCount, android.widget.ProgressBar progressItemRetry, android.widget.TextView tvItemRetryError, android.widget.Button btnItemRetry) {
        super(component, root, localFieldCount);
        this.progressItemRetry = progressItemRetry;
        this.tvItemRetryError = tvItemRetryError;
        this.btnItemRetry = btnItemRetry;
    }
}
