/*
 * Holds the progress dialog's spinner and message text as public final views. The subclass fills
 * them from ids under the root, and a missing id leaves its field null.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_progress.

public abstract class FragmentProgressBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressDialog;
    public final android.widget.TextView tvProgressMessage;

    protected FragmentProgressBinding(Object component, android.view.View root, int localFieldCount, android.widget.ProgressBar progressDialog, android.widget.TextView tvProgressMessage) {
        super(component, root, localFieldCount);
        this.progressDialog = progressDialog;
        this.tvProgressMessage = tvProgressMessage;
    }
}
