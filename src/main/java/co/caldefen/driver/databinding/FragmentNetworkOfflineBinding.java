/*
 * Keeps final references to two TextViews and one Button of one layout. The protected constructor
 * stores each once, from views the subclass finds by id.
 */
package co.caldefen.driver.databinding;

// Binding of layout/fragment_network_offline.

public abstract class FragmentNetworkOfflineBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvNetworkOfflineTitle;
    public final android.widget.TextView tvNetworkOfflineDesc;
    public final android.widget.Button btnNetworkOfflineRetry;

    /**
     * The two TextView parameters share one type, so their order in the call decides which field
     * gets which view.
     */
    protected FragmentNetworkOfflineBinding(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvNetworkOfflineTitle, android.widget.TextView tvNetworkOfflineDesc, android.widget.Button btnNetworkOfflineRetry) {
        super(component, root, localFieldCount);
        this.tvNetworkOfflineTitle = tvNetworkOfflineTitle;
        this.tvNetworkOfflineDesc = tvNetworkOfflineDesc;
        this.btnNetworkOfflineRetry = btnNetworkOfflineRetry;
    }
}
